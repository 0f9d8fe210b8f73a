/*
 * Compresses a visit photo, stamps it with a watermark built from the date and the given address,
 * uploads it to Aliyun OSS under "employeeVisitPic/", and broadcasts the result. The "position"
 * extra travels with each step, so the receiver can match the result to the photo slot it started
 * from. onStartCommand calls compressPicture, whose listener calls uploadImage, whose OSS callback
 * calls sendBroadCast. Status 2 means uploaded and status 3 means failed; this service broadcasts
 * no progress.
 */
package com.velvilin.jxbfield.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;

import java.io.File;

public class VisitPlanPhotoService extends Service {
    /**
     * Binding is not supported, so the service is only used through startService intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing "position" extra falls back to 0, so the result is reported for slot 0.
            int position=intent.getIntExtra("position",0);
            String path=intent.getStringExtra("path");
            String address=intent.getStringExtra("address");
            compressPicture(path,position,address);


        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void compressPicture(String path, final int position, String address) {

        final String fileName = FieldUtil.getPictureName();
        // The compressed copy gets a new generated file name, leaving the original photo in place.
        final String outputFilePath = FileDirUtil.getCompressPictureFilePath
                (fileName);
        Luban.get(this).load(new File(path))
                .targetFilePath(outputFilePath)
                .addWaterMark(FieldUtil.getDateAndAddress(address))

                .setCompressListener(new
                OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // If compression yields no file or an empty one, nothing is uploaded and
                        // no broadcast is sent.
                        if (file != null && file.length()> 0) {
                            uploadImage(position,file.getAbsolutePath());

                        }

                    }

                    @Override
                    public void onError(String e) {
                        // Compression failure reports status 3 with an empty path, because no
                        // upload key exists yet.
                        sendBroadCast(position,3,"");
                    }
                }).launch();
    }

    private void uploadImage(final int position,String path) {


         // The remote key reuses the compressed file's name under "employeeVisitPic/", and both
         // upload results report it.
         final String netPictureUrl = "employeeVisitPic/"+ FileUtil
                 .getFileName(path);
        // 上传图片到阿里云
        OSSHelper.getInstance().ossUploadFile(netPictureUrl,
                path,
                new BaseOSSCallback() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        super.onSuccess(request, result);
                        // On success the receiver gets the OSS key, not the local file path.
                        sendBroadCast(position,2,netPictureUrl);

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException
                            clientException, ServiceException serviceException) {
                        super.onFailure(request, clientException, serviceException);
                        // Failure also sends the intended key, so the receiver still knows which
                        // upload failed.
                        sendBroadCast(position,3,netPictureUrl);
                    }
                });
    }


    /**
     * The action string is what the photo activity's receiver filters on, and it reads the
     * "position", "status" and "path" extras.
     */
    public void sendBroadCast(int position, int status, String path) {
        Intent intent = new Intent("com.velvilin.jxbfield.activities.visitingplan.VisitTakePhotoActivityNew.VisitPicReceiver");
        intent.putExtra("position",position);
        intent.putExtra("status", status);
        intent.putExtra("path", path);
        sendBroadcast(intent);
    }

}
