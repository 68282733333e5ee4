/*
 * Produces request nonces as a random UUID with an incrementing call counter appended.
 */
package com.eltevik.spring.nets.interceptor;

import java.util.UUID;

public class UUIDUtils {
    private static int index = 0;

    public static String getUUID() {
        index++;
        return UUID.randomUUID() + "" + index;
    }
}
