/*
 * Masks a phone string by keeping its first and last three characters around "****", e.g.
 * "12345678901" becomes "123****901". Null or input shorter than three characters gives an empty
 * builder.
 */
package com.eltevik.spring.utils.tool;

public final class PhoneNumbUtil {
    public static StringBuilder getStringphone(String phone){
        StringBuilder cacheString = new StringBuilder();
        try {
            cacheString.append(phone.substring(0,3));
            cacheString.append("****");
            cacheString.append(phone.substring(phone.length()-3));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheString;
    }
}
