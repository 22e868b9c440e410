/*
 * Hashes a string with MD5 and writes the 16-byte digest as hex.
 */
package com.caltezo.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * MD5 of the UTF-8 bytes of str, as 32 lower-case hex digits.
     */
    public static String MD5(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // "& 0xff" turns the signed byte into 0..255, so -1 prints as "ff" and not
            // sign-extended; "%02x" pads, so 10 becomes "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
