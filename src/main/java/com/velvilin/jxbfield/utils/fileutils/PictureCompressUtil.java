/*
 * Compresses a picture into a new file under the compressed-picture cache folder, with or without
 * a date-and-address watermark, and uploads a local file to OSS storage. Results come back through
 * the two nested listener interfaces rather than return values, since Luban compression and the
 * OSS upload report through callbacks. The localPath handed to OnPictureCompress is the compressed
 * file's path. During compression the source file is deleted unless it came from the gallery. A
 * failed or empty result deletes the target, shows a toast and reports false with a null path.
 */
package com.velvilin.jxbfield.utils.fileutils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.io.File;

/**
 *
 * 图片压缩工具类
 *
 */

public class PictureCompressUtil {

    /**
     * 图片压缩
     * @param context               上下文
     * @param filePath              待压缩图片路径
     * @param address               图片上打印的信息
     * @param isGallery             是否是从系统相册获取的图片
     * @param onPictureCompress     图片压缩接口
     */
    public static void pictureCompress(Context context, final String filePath, final String address,
                                       boolean isGallery, OnPictureCompress onPictureCompress) {
        // When FieldUtil.isTextEmpty reports the address empty, the plain path is taken; any other
        // address is printed onto the picture as a watermark.
        if (FieldUtil.isTextEmpty(address)) {
            compressNoWaterMark(context, filePath, isGallery, onPictureCompress);
        } else {
            compress(context, filePath, address, isGallery, onPictureCompress);
        }

    }

    /**
     * 压缩图片 带水印
     */
    public static void compress(final Context context, final String filePath, String address,
                                final boolean isGallery, final OnPictureCompress onPictureCompress) {
        // With no source path the user gets a toast and the listener is never called, so a caller
        // waiting on it gets no result.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.show(context, context.getResources().getString(R.string.new_add_client_not_pic_path));
            return;
        }
        // The target is created as an empty file before compression starts, which is why
        // compressFail must delete it.
        final String targetPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(context)
                .load(new File(filePath))
                .targetFilePath(targetPath)
                .addWaterMark(FieldUtil.getDateAndAddress(address))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The source is removed on both success and error unless isGallery is
                        // true, so a gallery picture outlives the compression and any other
                        // picture does not.
                        if (!isGallery) {
                            FileUtil.delFile(filePath);
                        }
                        // A missing or zero-length output counts as failure even when Luban
                        // reports success; on success the listener gets targetPath, not the
                        // returned file.
                        if (null != file && file.exists() && file.length() > 0) {
                            onPictureCompress.onPictureCompress(true, targetPath);
                        } else {
                            compressFail(context, onPictureCompress, targetPath);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        if (!isGallery) {
                            FileUtil.delFile(filePath);
                        }
                        compressFail(context, onPictureCompress, targetPath);
                    }
                }).launch();
    }

    /**
     * 压缩图片 无水印
     */
    public static void compressNoWaterMark(final Context context, final String filePath,
                                           final boolean isGallery, final OnPictureCompress onPictureCompress) {
        // Same flow as compress but without addWaterMark; the two sets of callbacks are identical,
        // so a change to one must be mirrored in the other to keep both paths alike.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.show(context, context.getResources().getString(R.string.new_add_client_not_pic_path));
            return;
        }
        final String targetPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(context)
                .load(new File(filePath))
                .targetFilePath(targetPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (!isGallery) {
                            FileUtil.delFile(filePath);
                        }
                        if (null != file && file.exists() && file.length() > 0) {
                            onPictureCompress.onPictureCompress(true, targetPath);
                        } else {
                            compressFail(context, onPictureCompress, targetPath);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        if (!isGallery) {
                            FileUtil.delFile(filePath);
                        }
                        compressFail(context, onPictureCompress, targetPath);
                    }
                }).launch();
    }

    private static void compressFail(Context context, OnPictureCompress onPictureCompress, String targetPath) {
        // Removes the partial or empty target so a failed attempt leaves no file in the cache
        // folder, then reports false with a null path.
        FileUtil.delFile(targetPath);
        ToastUtil.show(context, context.getResources().getString(R.string.new_add_client_afresh_upload_hint));
        onPictureCompress.onPictureCompress(false, null);
    }

    /**
     * 上传图片
     * @param localPath         待上传的图片路径
     * @param onUploadPicture   图片上传接口
     */
    public static void uploadPicture(final Activity aty, final String ossPath, final String localPath,
                                     final OnUploadPicture onUploadPicture) {
        OSSHelper.getInstance().ossUploadFile(ossPath, localPath, new BaseOSSCallback() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                super.onSuccess(request, result);
                // If the activity is finishing, the result is dropped and the listener is not
                // called, so no UI work runs on a closing screen.
                if (aty.isFinishing()) {
                    return;
                }
                onUploadPicture.onUploadPicture(true, ossPath);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                super.onFailure(request, clientException, serviceException);
                if (aty.isFinishing()) {
                    return;
                }
                ToastUtil.show(aty, aty.getResources().getString(R.string.new_add_client_upload_pic_fail));
                // The failure also passes back ossPath, so the listener must rely on isSuccess
                // rather than the path.
                onUploadPicture.onUploadPicture(false, ossPath);
            }
        });
    }

    /**
     * 上传图片接口
     */
    public interface OnUploadPicture {
        void onUploadPicture(boolean isSuccess, String ossPath);
    }

    /**
     * 压缩图片接口
     */
    public interface OnPictureCompress {
        void onPictureCompress(boolean isCompressSuccess, final String localPath);
    }

}
