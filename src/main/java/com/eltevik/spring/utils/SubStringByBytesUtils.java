package com.eltevik.spring.utils;

import java.io.UnsupportedEncodingException;

/**
 * Cuts text by its byte length in a charset, so wide (e.g. Chinese) characters count more.
 */
public final class SubStringByBytesUtils {

    private static final String ELLIPSIS = "...";

    private SubStringByBytesUtils() {
    }

    /**
     * Returns text unchanged when it fits in maxBytes, otherwise the longest prefix that fits in
     * maxBytes followed by "...". Characters are never split. Null gives "".
     */
    public static String subStrEndEllipsis(String text, int maxBytes, String charsetName) {
        if (text == null) {
            return "";
        }
        try {
            if (text.getBytes(charsetName).length <= maxBytes) {
                return text;
            }
            int bytes = 0;
            int end = 0;
            while (end < text.length()) {
                int next = text.offsetByCodePoints(end, 1);
                int charBytes = text.substring(end, next).getBytes(charsetName).length;
                if (bytes + charBytes > maxBytes) {
                    break;
                }
                bytes += charBytes;
                end = next;
            }
            return text.substring(0, end) + ELLIPSIS;
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
