/*
 * Closes any number of streams and copies one file to another through buffered streams.
 */
package com.caltezo.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stream辅助类
 *
 */
public final class StreamUtil {

    /**
     * 关闭流
     */
    public static void close(Closeable... objs) {
        // A null or empty array does nothing. Null entries are skipped, and each close failure is
        // printed without stopping the remaining closes.
        if (objs == null || objs.length == 0) {
            return;
        }
        for (Closeable obj : objs) {
            if (obj != null) {
                try {
                    obj.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 拷贝文件
     */
    public static boolean copyFile(File srcFile, File destFile) {
        File dir = destFile.getParentFile();
        // The destination's parent folder is created when missing, and false is returned if that
        // fails.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcFile));
            bos = new BufferedOutputStream(new FileOutputStream(destFile));
            int length = -1;
            byte[] buffer = new byte[1024 * 4];
            // Copies in 4 KB chunks until read returns -1. The flush writes the last partial
            // buffer before true is returned, and the finally block closes both streams in every
            // case.
            while ((length = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            bos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtil.close(bis, bos);
        }
    }
}
