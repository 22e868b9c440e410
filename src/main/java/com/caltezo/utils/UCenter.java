package com.caltezo.utils;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a value for the login request so that it is only valid for a while: the expiry (server
 * time plus the lifetime, in seconds) and the value are XOR-ed with the MD5 of the key and the
 * server time, then Base64-encoded.
 */
public class UCenter {
    private static final String UC_KEY = "YOUR_UCENTER_KEY";
    private static UCenter instance;

    private UCenter() {
    }

    public static synchronized UCenter getInstance(Context context) {
        if (instance == null) {
            instance = new UCenter();
        }
        return instance;
    }

    public String encode(String string, int expiry, Object time) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        long expiresAt = (long) Double.parseDouble(String.valueOf(time)) + expiry;
        byte[] data = (String.format("%010d", expiresAt) + string).getBytes("UTF-8");
        byte[] key = Md5Util.MD5(UC_KEY + time).getBytes("UTF-8");
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
