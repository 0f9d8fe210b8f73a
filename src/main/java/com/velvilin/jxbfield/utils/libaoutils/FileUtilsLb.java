package com.velvilin.jxbfield.utils.libaoutils;

import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;

import java.io.File;

/**
 * 拍照编辑用的文件
 */
public class FileUtilsLb {

    /**
     * 新建一个拍照文件（sdcard/JXB/camera/ 下）
     */
    public static File getEditFile() {
        String path = FileDirUtil.getTakePhotoFilePath(FieldUtil.getPictureName());
        return path == null ? null : new File(path);
    }

    public static String getUUID() {
        return FieldUtil.getUUID();
    }
}
