/*
 * Computes an HMAC-SHA256 signature of a UTF-8 message with a UTF-8 secret, as 64 lowercase hex
 * characters.
 */
package com.eltevik.spring.utils.tool;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing.
 */
public class HmacSHA256Utils {

    /**
     * HMAC-SHA256 of message with secret (both UTF-8), as lowercase hex.
     */
    public static String sha256_HMAC(String message, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte becomes two hex digits, high half first; masking with 0xF drops the
                // sign, so the byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // Turns the checked failures into an unchecked exception, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }
}
