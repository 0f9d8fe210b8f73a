/*
 * Builds the app's storage paths by appending fixed folder names to roots supplied by FileUtil.
 * Getters that name only a folder just return the string. Those that go through createFileAndDir
 * also create any missing parent folders and an empty file, then hand back its absolute path, or
 * null on failure.
 */
package com.velvilin.jxbfield.utils.fileutils;

import com.velvilin.jxbfield.utils.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 *
 * 文件或目录工具类
 *
 */

public class FileDirUtil {

    /**
     * app下载
     */
    public static String getAppDownLoadDir() {
        return FileUtil.getSdcardPath() + "/JXB/app/";
    }

    /**
     * 压缩文件全路径
     */
    public static String getCompressPictureFilePath(String compressedPicturePath) {
        return createFileAndDir(FileUtil.getSdcardCachePath() + "/compressPicture/", compressedPicturePath);
    }

    /**
     * 创建文件或目录并返回文件或目录的全路径
     */
    public static String createFileAndDir(String dir, String file) {
        // Parent folders are made before the file because createNewFile throws when the parent is
        // missing; an existing file is kept as it is.
        try {
            File mFile = new File(dir, file);
            if (!mFile.getParentFile().exists()) {
                mFile.getParentFile().mkdirs();
            }
            if (!mFile.exists()) {
                mFile.createNewFile();
            }
            return mFile.getAbsoluteFile().getPath();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(e.toString());
            return null;
        }
    }

    /**
     * 拍照保存路径:sdcard/JXB/camera/
     */
    public static String getTakePhotoFilePath(String fileName) {
        return createFileAndDir(FileUtil.getSdcardPath() + "/JXB/camera/", fileName);
    }

    /**
     * 文件下载全路径:sdcard/JXB/myDocument/
     */
    public static String getFileDownLoadPath(String fileName) {
        return createFileAndDir(getFileDownLoadDir(), fileName);
    }

    public static String getFileDownLoadDir() {
        return FileUtil.getSdcardPath() + "/JXB/myDocument/";
    }


    /**
     * 打卡日志:sdcard/Android/data/包名/files/attendanceLog/
     */
    public static String getClockInLogDir() {
        return FileUtil.getSdcardFilesPath() + "/attendanceLog/";
    }

    /**
     * 异常日志:sdcard/Android/data/包名/files/exceptionLog/
     */
    public static String getExceptionLogDir() {
        return FileUtil.getSdcardFilesPath() + "/exceptionLog/";
    }

    //获取商户头像目录
    public static String getMerchant(String path) {
        // Returns a relative path made of the prefix and the file name taken from path, with no
        // storage root.
        return "merchantAvatar/" + FileUtil.getFileName(path);
    }

    //获取云盘目录
    public static String getCloudStorage(String path) {
        return "cloudStorage/" + FileUtil.getFileName(path);
    }

    /**
     * sdcard/Android/data/包名/files/barcode/
     */
    public static String barcodeDir() {
        return FileUtil.getSdcardFilesPath() + "/barcode/";
    }

    public static String barcodeDir(String barcode) {
        // No separator is added, so barcode is joined straight after the trailing slash of the
        // base folder.
        return barcodeDir() + barcode;
    }

    /**
     * exportTrueName becomes a subfolder of the barcode folder and barcode names a .txt file in
     * it; e.g. "A" and "123" give barcode/A/123.txt, created empty if absent.
     */
    public static String barcodeDir(String exportTrueName, String barcode) {
        return createFileAndDir(barcodeDir(exportTrueName), barcode + ".txt");
    }

}
