/*
 * Measures and clears the app's cache folders: the internal one always, and the external one only
 * while external storage is mounted. getTotalCacheSize adds up file lengths recursively through
 * getFolderSize and turns the byte count into a short label with getFormatSize. clearAllCache
 * removes both trees through deleteDir. The methods keep no state, so they can be called in any
 * order.
 */
package com.velvilin.jxbfield.utils.fileutils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    public static boolean deleteDir(File dir) {
        // The directory is first renamed to its path with the current millisecond time appended,
        // and all later work uses that new path; when the rename fails the new path does not
        // exist, so the method returns false and nothing is deleted.
        File dirRename = new File(dir.getAbsolutePath() + System.currentTimeMillis());
        dir.renameTo(dirRename);
        if (dirRename != null && dirRename.isDirectory()) {
            String[] children = dirRename.list();
            // Subfolders recurse so they are emptied before their own delete; a file that cannot
            // be deleted is only logged and the loop goes on.
            for (int i = 0; i < children.length; i++) {
                File file = new File(dirRename, children[i]);
                if (file != null && file.isDirectory()) {
                    deleteDir(file);
                } else {
                    boolean success = file.delete();
                    if (!success) {
                        Log.d("deleteSDCardFolder", "DELETE FAIL");
                    }
                }
            }
            // The result reflects only the delete of this top folder, which fails if any child
            // remained.
            return dirRename.delete();
        } else {
            return false;
        }
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // Any exception, including a null listing from a missing or unreadable folder, is caught
        // here, so the size counted so far is returned instead of an error.
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    public static String getFormatSize(double size) {
        // Each unit is 1024 of the one below; e.g. 1536 bytes gives 1.5 kilobytes and returns
        // "1.50K", while 500 bytes returns "500.0Byte" because size is a double.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;

        if (megaByte < 1) {
            // Values are rounded half-up to two decimals, so 3,145,728 bytes becomes "3.00M".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()  + "GB";
        }
        return new BigDecimal(teraByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
