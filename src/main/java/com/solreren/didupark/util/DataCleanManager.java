/*
 * Empties a directory tree and measures one: deletion goes into subdirectories before removing
 * them, and the size sums the lengths of regular files found recursively.
 */
package com.solreren.didupark.util;

import java.io.File;

public class DataCleanManager {
    /** 删除目录下的全部文件，目录本身保留 */
    public static boolean delAllFile(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // A subdirectory is emptied first because File.delete fails on a non-empty
                    // directory; any failed delete makes the result false, but the loop still
                    // tries the remaining files.
                    ok &= delAllFile(f.getAbsolutePath());
                }
                ok &= f.delete();
            }
        }
        return ok;
    }

    /** 目录大小（字节），不存在为 0 */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
