/*
 * Gives the app's storage directory through the application context and deletes a directory's
 * contents recursively.
 */
package com.mibemex.netutils;

import android.content.Context;

import com.mibemex.logic.MainApplication;

import java.io.File;

public class FileUtils {

    /**
     * 程序文件目录（外部存储中程序自己的目录，没有时用内部 files 目录）
     */
    public static String readAbsolutePathFile() {
        Context context = MainApplication.getContextObject();
        // Null when external storage is unavailable, hence the fallback to internal files.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static void deleteAllFiles(File root) {
        if (root == null) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subdirectories are emptied first, because File.delete does not remove a non-empty
            // directory; a failed delete is ignored.
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }
}
