package com.caltezo.utils;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, from the GB2312 code of each character: the first-level
 * characters of GB2312 are ordered by pinyin, so the code range gives the initial letter.
 */
public class PinYinUtil {
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    /**
     * The upper-case initial of each character, e.g. "北京" -> "BJ", "abc" -> "ABC"; characters
     * outside the table are kept as they are.
     */
    public static String getFirstChar(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(initial(c));
        }
        return sb.toString();
    }

    private static char initial(char c) {
        if (c < 0x80) {
            return Character.toUpperCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
            for (int i = 0; i < LETTERS.length; i++) {
                if (code >= STARTS[i] && code < STARTS[i + 1]) {
                    return LETTERS[i];
                }
            }
        }
        return c;
    }
}
