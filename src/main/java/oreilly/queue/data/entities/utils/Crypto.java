/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as
 * lowercase hex, or null when the input is null or MD5 is unavailable.
 */
package oreilly.queue.data.entities.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto {
    public static String createMd5Hash(String text) {
        if (text == null) {
            return null;
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] digest = md.digest();

            StringBuilder buff = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first, so 0x0a gives "0a" and a
                // 16-byte digest gives 32 characters.
                buff.append(Character.forDigit((b & 0xf0) >> 4, 16));
                buff.append(Character.forDigit(b & 0x0f, 16));
            }

            return buff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
