/*
 * Computes a hex-string digest of a string and tests strings for blankness. Both the algorithm
 * name and the nibble characters come from the strings table, which decode builds when the class
 * loads. digest looks up the algorithm by strings[1] and maps each byte's two four-bit halves to
 * characters of nibbleChars.
 */
package com.torterel.neighbour.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    /**
     * Built once during class initialisation. Entry 0 is the nibble alphabet and entry 1 is the
     * algorithm name passed to MessageDigest.getInstance.
     */
    private static final String[] strings = { decode(""), decode("") };

    private static String nibbleChars = strings[0];

    /**
     * 对字符串计算摘要
     * 
     * @param s
     *            要计算摘要的字符串
     * @return 摘要字符串，s为null或空串时返回null
     */
    public static String digest(String s) {
        String result = null;
        if (s == null || "".equals(s)) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(strings[1]);
            // getBytes uses the platform default charset, so the same non-ASCII text can produce
            // different digests under different defaults.
            md.update(s.getBytes());
            byte[] b = md.digest();
            if (b == null) {
                result = "";
            } else {
                StringBuffer sb = new StringBuffer(b.length * 2);
                for (int i = 0; i < b.length; i++) {
                    // b[i] is sign-extended, but the 0x0f masks keep each index within 0 to 15.
                    // For example, byte -1 gives index 15 twice.
                    int byteHex = b[i];
                    sb.append(nibbleChars.charAt((byteHex >> 4) & 0x0f)).append(
                            nibbleChars.charAt(byteHex & 0x0f));
                }
                result = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            // ignore it and return null
        }
        return result;
    }

    
    /**
     * True for null, for the empty string, or for a string made only of characters that trim
     * removes, such as " \t".
     */
    public static boolean isBlank(String value) {
        return value == null || value.length() == 0
                || value.trim().length() == 0;
    }

    // 解码混淆后的字符串常量
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The masks repeat every five characters: indices 0 to 4 use 56, 3, 54, 35 and 92, so
            // index 7 uses 54 again. XOR is its own inverse, so applying the same masks twice
            // returns the input.
            switch (i % 5) {
                case 0:
                    mask = 56;
                    break;
                case 1:
                    mask = 3;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        // Interned, so equal results share one String instance.
        return new String(chars).intern();
    }

}
