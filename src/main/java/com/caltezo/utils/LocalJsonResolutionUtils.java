/*
 * Reads a whole asset file into a string, copying it in 8 KB chunks through an in-memory buffer.
 */
package com.caltezo.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LocalJsonResolutionUtils {

    /**
     * The text (UTF-8) of the asset file, or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the normal path and the exception
        // path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding happens only after every byte is buffered, so a multi-byte UTF-8 character
            // split across two chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
