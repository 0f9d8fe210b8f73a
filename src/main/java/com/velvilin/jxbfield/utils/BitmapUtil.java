/*
 * Static helpers with no shared state for working with bitmaps. Each method signals failure
 * differently. saveBitmap returns an empty string. savePicture returns nothing and reports every
 * outcome, success or failure, through ToastUtil. rotatingPic returns null when the file cannot be
 * decoded.
 */
package com.velvilin.jxbfield.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 位图处理：转字节、转 Base64、保存文件与相册、按拍摄方向旋转
 */
public class BitmapUtil {

    /**
     * 压成 JPEG 字节（微信分享缩略图）；needRecycle 为 true 时压完回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 90. When needRecycle is true the bitmap is recycled after its bytes are
        // in the stream, so callers must not use it again.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. NO_WRAP keeps the Base64 text on
        // one line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 保存为 PNG。path 是绝对路径时写到该处，否则作为文件名放进压缩图片目录；失败返回空串
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return "";
        }
        // A path starting with "/" is used as is. Any other value, such as "a.png", is passed to
        // FileDirUtil.getCompressPictureFilePath, and an empty result from that helper also fails.
        String filePath = path.startsWith("/") ? path : FileDirUtil.getCompressPictureFilePath(path);
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            // The result of mkdirs is not checked. If the folder is still missing, opening the
            // stream throws FileNotFoundException, which the catch below turns into "".
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把 Base64 图片（可带 data:image/...;base64, 前缀）存入系统相册。
     * type 只影响提示文字：2 为分享图，其余为普通图片
     */
    public static void savePicture(Context context, String base64, int type) {
        if (TextUtils.isEmpty(base64)) {
            ToastUtil.show(context, "图片保存失败");
            return;
        }
        // Everything up to and including the first comma is dropped, so
        // "data:image/png;base64,XXXX" becomes "XXXX". A string without a comma is decoded whole.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input. The catch below
            // turns that into the failure toast.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                ToastUtil.show(context, "图片保存失败");
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, FieldUtil.getFileName(true, ".png"));
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Inserts a new PNG entry into the shared images collection. A null Uri means no entry
            // was created, which is reported as failure.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                ToastUtil.show(context, "图片保存失败");
                return;
            }
            // try-with-resources closes the stream before the success toast is shown.
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // type only changes the wording of the toast. A value of 2 gives the share-image
            // message, and any other value gives the plain one.
            ToastUtil.show(context, type == 2 ? "分享图已保存到相册" : "图片已保存到相册");
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
            ToastUtil.show(context, "图片保存失败");
        }
    }

    /**
     * 读取照片并按 EXIF 方向摆正
     */
    public static Bitmap rotatingPic(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            // Only the three rotation values set a degree. Normal, mirrored and transposed
            // orientations, or an unreadable EXIF block, leave it at 0, and the decoded bitmap is
            // returned unchanged.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap rotated with filtering. For example, a 4000×3000 image tagged
        // ROTATE_90 becomes 3000×4000. The original bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
