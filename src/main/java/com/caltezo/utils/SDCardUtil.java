/*
 * Static helpers for external storage: they build and check paths under the storage root, under
 * the app's external files and cache folders, and under a fixed two-level subfolder; they also
 * create, copy, delete and scan files, report free space, and write or read text. Paths are built
 * by joining a base File's string form, a "/" and the given name, so every name is relative to
 * that base. copy and saveBitmap report through Toasts or a returned path, while the text helpers
 * report through a FileCallback. writeString2SDCard runs on an AsyncTask and removeFile on a new
 * Thread; the other methods run on the caller's thread.
 */
package com.caltezo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * SD 卡相关的辅助类
 *
 */
public class SDCardUtil {

    /**
     * 把图片添加到相册
     */
    public static void scanPhoto(Context ctx, File file) {
        // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri asks the media scanner
        // to index this one file, so it shows up in gallery apps.
        Intent SDintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        SDintent.setData(Uri.fromFile(file));
        ctx.sendBroadcast(SDintent);
    }

    /**
     * 应用在内存卡的包里创建文件
     *
     * @param ctx     上下文
     * @param dirName 文件路径
     * @param isFiles 是否Files文件夹
     */
    public static File createDirInPacket(Context ctx, String dirName, boolean isFiles) {
        File file;
        // isFiles picks the app-specific external files folder (getExternalFilesDir(null)) over
        // the external cache folder.
        file = isFiles ? getExternalFilesDir(ctx) : getExternalCacheDir(ctx);
        // A null or empty dirName returns the base folder itself and creates nothing. Otherwise
        // the named subfolder, for example "images" under the cache folder, is created with any
        // missing parents, and the mkdirs result is ignored.
        if (dirName != null && !"".equals(dirName)) {
            file = new File(file + "/" + dirName);
            file.mkdirs();
        }
        return file;
    }

    /**
     * 取得在SD卡上包的文件夹
     *
     * @param ctx         上下文
     * @param packetName: 文件夹名
     * @param isFiles     是否Files文件夹
     * @return File
     */
    public static File getDirInPacket(Context ctx, String packetName, boolean isFiles) {
        // This delegates to createDirInPacket, so asking for a folder also creates it on disk.
        return createDirInPacket(ctx, packetName, isFiles);
    }

    /**
     * @param ctx 上下文
     * @return File SD卡上包的文件夹
     */
    public static File getExternalFilesDir(Context ctx) {
        // Passing null as the type returns the root of the app's external files folder rather than
        // a typed subfolder.
        return ctx.getExternalFilesDir(null);
    }

    /**
     * 取得SD卡上包的缓存文件夹
     *
     * @param ctx 上下文
     * @return File 包的缓存文件夹
     */
    public static File getExternalCacheDir(Context ctx) {
        return ctx.getExternalCacheDir();
    }


    /**
     * 取得SD卡文件夹
     *
     * @return File
     */
    public static File getSDCard() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 判断SD卡是否已挂载
     */
    public static Boolean isSDCardExist() {
        // Only MEDIA_MOUNTED counts as present; a read-only mount or any other state gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 在SD卡上创建文件
     */
    public static File createSDFile(String fileName) throws Exception {
        // The name is relative to the storage root. An existing file is deleted first, so the
        // caller gets a new empty file. If the parent folder is missing, createNewFile throws and
        // the exception passes to the caller.
        File file = new File(getSDCard() + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public static File createSDDir(String dirName) {
        // mkdirs creates any missing parents; its result is ignored, so the returned File may not
        // exist if creation failed.
        File dir = new File(getSDCard() + "/" + dirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * 判断SD卡上的文件是否存在
     *
     * @param fileName:文件名
     * @return boolean
     */
    public static boolean isFileExist(String fileName) {
        // This looks in the fixed subfolder used by the text helpers (see getPathFile), not in the
        // storage root.
        File file = getPathFile(fileName);
        return file.exists();
    }

    /**
     * Unlike isFileExist, the path is used exactly as given, and any exception during the check
     * becomes false.
     */
    public static boolean isPathExist(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 包下文件是否存在
     *
     * @param ctx:上下文
     * @param fileName：文件名
     * @param packetName：包名
     * @param isFiles:是否Files文件夹
     * @return boolean
     */
    public static boolean isFileExistInPacket(Context ctx, String fileName, String packetName, boolean isFiles) {
        // The folder is resolved through createDirInPacket, so this check creates the packet
        // folder even when the file is missing.
        File dirPath = getDirInPacket(ctx, packetName, isFiles);
        File file = new File(dirPath + "/" + fileName);
        return file.exists();
    }


    /**
     * 取得SDCard的可用空间
     * getAvailableBlocks：返回当前文件系统可用的存储空间的块数
     * getBlockSize：返回每一个存储空间块的大小
     *
     * @return: 可用块数*每块大小
     */
    public static long getSDCardFreeSize() {
        // Free bytes are available blocks times block size; for example, 1,000,000 blocks of 4096
        // bytes give 4,096,000,000. Both values are widened to long before the multiply, so the
        // product cannot overflow an int.
        StatFs stat = new StatFs(getSDCard().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 在后台线程删除文件；若是文件夹，先删除其中的文件再删除文件夹
     *
     * @param file:要删除的文件
     */
    public static void removeFile(final File file) {
        // Deletion runs on a new thread, so the method returns at once and the caller gets no
        // signal of completion or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (file.exists()) {
                    // Plain files inside the folder are deleted directly and subfolders are passed
                    // to deleteTree. The folder itself is deleted last because File.delete only
                    // removes an empty directory.
                    if (file.isDirectory()) {
                        File files[] = file.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].isFile()) {
                                files[i].delete();
                            } else {
                                deleteTree(files[i]);
                            }
                        }
                        file.delete();
                    } else {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * 将文件拷贝到公用图片目录下，也就是IMAGE_PATH目录
     */
    public static void copy(Context context, String src, String fileName) {
        copy(context, src, SDCardPaths.IMAGE_PATH, fileName);
    }

    /**
     * 将文件拷贝到制定的目录
     *
     * @param fileName------------------文件名
     * @param path： ---------------------拷贝的目标文件目录
     */
    public static void copy(Context context, String src, String path, String fileName) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            // A missing source is reported with a Toast, and the method returns before any stream
            // is opened or any folder is made.
            if (!new File(src).exists()) {
                Toast.makeText(context, "选择的文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            fi = new FileInputStream(src);
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                pathFile.mkdirs(); //创建文件目录
            }
            // Any existing target is deleted and recreated, so the append-mode stream below starts
            // from an empty file and the copy replaces the old content.
            File file = new File(pathFile.getAbsolutePath() + "/" + fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fo = new FileOutputStream(file, true);
            // The copy moves up to 400000 bytes per read; read returns -1 at end of stream, which
            // ends the loop.
            byte[] buffer = new byte[400000];
            int readLength;
            while ((readLength = fi.read(buffer)) > 0) {
                fo.write(buffer, 0, readLength);
            }
            // The streams are closed before the success Toast, so a failing close shows "保存失败"
            // instead of "保存成功". The finally block then closes them again quietly.
            fo.close();
            fi.close();
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            closeQuietly(fo);
            closeQuietly(fi);
        }
    }

    /**
     * 清理内部文件
     */
    public static void cleanFiles(Context ctx) {
       // Only the direct children of the internal files folder are removed; deleteFilesByDirectory
       // does not recurse.
       deleteFilesByDirectory(ctx.getFilesDir());
    }

    /**
     * 清理外部缓存
     */
    public static void cleanExternalCache(Context ctx) {
        // The cache is cleared only while external storage is mounted read-write.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(ctx.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的文件
     */
    public static void deleteFilesByDirectory(File directory) {
        try {
            // Each direct child is deleted once. A non-empty subfolder survives because
            // File.delete fails on it. Any exception is printed and stops the loop.
            if ((directory != null) && (directory.exists()) && (directory.isDirectory())) {
                for (File item : directory.listFiles()) {
                    item.delete();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only direct children whose absolute path contains parten as a plain substring are deleted.
     * Because the whole path is tested, a parten that appears in the folder's own path matches
     * every child.
     */
    public static void deleteFilesByDirectory(File directory, String parten) {
        try {
            if ((directory != null) && (directory.exists()) && (directory.isDirectory())) {
                for (File item : directory.listFiles()) {
                    if (item.getAbsolutePath().contains(parten)) {
                        item.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the content to a file in the fixed subfolder on an AsyncTask. fileCallback is called
     * on the UI thread after the task ends, and onSuccess receives a fixed message rather than the
     * content.
     */
    public static void writeString2SDCard(final String filename, final String content, final FileCallback fileCallback) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean isSuccess = true;
                FileOutputStream os = null;
                BufferedOutputStream bos = null;
                String absolutePath = getSDCard() + "/" + "epweike" + "/" + "weike" + "/" + filename;
                try {
                    File file = new File(absolutePath);
                    // 先按完整路径建目录以创建父目录，再删掉最后一级并建成文件
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    // The file has just been recreated, so the append-mode stream writes from the
                    // start.
                    os = new FileOutputStream(file, true);
                    bos = new BufferedOutputStream(os);
                    // getBytes uses the platform default charset, which is also the charset the
                    // InputStreamReader in readStringFromSDCard uses.
                    bos.write(content.getBytes());
                    bos.close();
                    os.close();
                } catch (Exception e) {
                    // Any failure, including a null content, ends in onFail, and the exception
                    // itself is discarded.
                    isSuccess = false;
                } finally {
                    closeQuietly(bos);
                    closeQuietly(os);
                }
                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    fileCallback.onSuccess("写入成功");
                } else {
                    fileCallback.onFail();
                }
            }
        }.execute();
    }

    /**
     * Unlike the writer, this runs on the caller's thread and calls fileCallback before it
     * returns.
     */
    public static void readStringFromSDCard(String filename, FileCallback fileCallback) {
        FileInputStream is = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        try {
            // A missing file goes straight to onFail without opening any stream.
            if (!isFileExist(filename)) {
                fileCallback.onFail();
                return;
            }

            File filePath = getPathFile(filename);

            StringBuffer content = new StringBuffer();
            is = new FileInputStream(filePath);
            isr = new InputStreamReader(is);
            bufferedReader = new BufferedReader(isr);
            String str;
            // Lines are appended with no separators, so line breaks are lost; a file holding
            // "a\nb" is returned as "ab".
            if ((str = bufferedReader.readLine()) != null) content.append(str);
            while ((str = bufferedReader.readLine()) != null) {
                content.append(str);
            }
            bufferedReader.close();
            isr.close();
            is.close();
            // onSuccess runs inside the try, so an exception thrown by the callback itself also
            // triggers onFail.
            fileCallback.onSuccess(content.toString());
        } catch (Exception e) {
            fileCallback.onFail();
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(isr);
            closeQuietly(is);
        }
    }

    /**
     * Builds the path in the fixed two-level subfolder that isFileExist and both text helpers
     * share; nothing is created on disk here.
     */
    public static File getPathFile(String filename) {
        String absolutePath = getSDCard() + "/" + "epweike" + "/" + "weike" + "/" + filename;
        return new File(absolutePath);
    }

    /**
     * Result callback for the text helpers: onSuccess gets the file text after a read, or a fixed
     * message after a write.
     */
    public interface FileCallback {
        void onSuccess(String content);

        void onFail();
    }


    /**
     * Saves the bitmap into SDCardPaths.IMAGE_PATH as name plus ".png", replacing any file with
     * that name, and passes the path to Util.starScan. The bytes are JPEG-compressed at quality
     * 100. Returns the full path, or an empty string on any failure.
     */
    public static String saveBitmap(Context context, String name, Bitmap bitmap) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File folder = new File(SDCardPaths.IMAGE_PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String file = folder.getAbsolutePath() + File.separator + name + ".png";
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            // The flush and close happen inside the try, so a failed write returns "" instead of
            // the path.
            bos.flush();
            bos.close();
            fos.close();
            Util.starScan(file, context);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(bos);
            closeQuietly(fos);
        }

        return "";
    }

    /**
     * Deletes depth-first, removing children before their parent because File.delete only removes
     * empty folders. listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /**
     * Close errors are swallowed so that cleanup in a finally block cannot replace the earlier
     * result or exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
