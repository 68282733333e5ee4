/*
 * Strips leading and trailing newline characters from text; null and empty input are returned
 * unchanged.
 */
package com.eltevik.spring.utils.tool;

public class StringUtil {


    /**
     *  去掉字符串首尾部的空行
     * @param str
     * @return
     */
    public static String replaceTab(String str) {
        if (str !=null&&!"".equals(str)){
            // Only "\n" is removed: "\n\na\n" becomes "a", but a trailing "\r\n" leaves its "\r".
            while(str.startsWith("\n")){
                str = str.substring(1);//截掉首部"\n"
            }
            while(str.endsWith("\n")){
                str = str.substring(0,str.length()-1);//截掉尾部"\n"
            }
        }

        return str;
    }
}
