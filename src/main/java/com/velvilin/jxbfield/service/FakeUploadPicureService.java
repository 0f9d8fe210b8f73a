/*
 * Takes an id and a picture path from the start intent, compresses the picture into a new file,
 * uploads that file to Aliyun OSS under a "fake/" key, and reports each stage by broadcast.
 * Control flows from onStartCommand to compressPicture, then through
 * VisitOnCompressListener.onSuccess into uploadImage, whose OSS callbacks call sendBroadCast. A
 * successful upload also stores a FakePhotoBean linking the id to the uploaded key before
 * broadcasting. The uploadTag values are 0 for success, 1 for failure and 2 for a progress change.
 */
package com.velvilin.jxbfield.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.beans.FakePhotoBean;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.http.callback.BaseOSSProgressCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;

import java.io.File;

/**
 * 虚报任务相关  服务
 */
public class FakeUploadPicureService extends Service {

    /**
     * Binding is not supported, so the service can only be driven through startService intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {

            // A missing "id" extra falls back to 0, which is then carried through every broadcast
            // for this picture.
            int fakeId=intent.getIntExtra("id",0);
            String path=intent.getStringExtra("picturePath");
            compressPicture(path,fakeId);

        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void compressPicture(String path,int id) {
        // The compressed copy goes to a freshly named file, so the picture at the source path is
        // not overwritten.
        final String fileName = FieldUtil.getPictureName();
        final String outputFilePath = FileDirUtil.getCompressPictureFilePath
                (fileName);
        Luban.get(this).load(new File(path))

                .targetFilePath(outputFilePath).setCompressListener(new
                VisitOnCompressListener(id)).launch();
    }



    private void uploadImage(int id,String path) {

        // The OSS key reuses the compressed file's name under "fake/", and every broadcast for
        // this upload carries this key.
        String mFakePic = "fake/" + FileUtil.getFileName(path);
        // 上传图片到阿里云
        OSSHelper.getInstance().ossUploadFile(mFakePic,
                path,
                new BaseOSSProgressCallback()
                 {
                    // Holds the last whole percent that was broadcast, starting at 0, so a
                    // broadcast goes out only when the percent changes.
                    private int mProgress;

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize,
                                              long totalSize) {
                        super.onProgress(request, currentSize, totalSize);
                        // Integer percent: 512 of 2048 bytes gives 100*512/2048 = 25, and the
                        // multiply happens first so small fractions do not truncate to 0.
                        int progress = (int) (100 * currentSize / totalSize);
                        if (progress != mProgress) {
                            mProgress = progress;
                            // Progress broadcasts use tag 2 and do not include the percent itself.
                            sendBroadCast(id,2,mFakePic);


                        }

                    }
                }, new BaseOSSCallback() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        super.onSuccess(request, result);
                        FakePhotoBean fakePhotoBean=new FakePhotoBean();
                        fakePhotoBean.setFakeId(id);
                        fakePhotoBean.setFakeUploadSuccessPath(mFakePic);
                        // The row is written before the success broadcast, so a receiver that
                        // reacts to tag 0 can already read it.
                        DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().insertOrReplace(fakePhotoBean);
                        sendBroadCast(id,0,mFakePic);

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException
                            clientException, ServiceException serviceException) {
                        super.onFailure(request, clientException, serviceException);
                        sendBroadCast(id,1,mFakePic);
                    }
                });
    }

    /**
     * Carries the id into the compression callbacks, which receive only the output file.
     */
    public class VisitOnCompressListener implements OnCompressListener{
            private int id;
            public VisitOnCompressListener (int id){
                this.id=id;
            }

            @Override
            public void onSuccess(File file) {
                // A missing or empty output file leads to no upload and no broadcast at all.
                if (file != null && file.length() > 0) {
                    uploadImage(id,file.getAbsolutePath());

                }
            }

            @Override
            public void onError(String e) {
                // Compression errors report tag 1 with an empty path, because no upload key exists
                // yet.
                sendBroadCast(id,1,"");
            }
    }

    /**
     * Receivers filter on this action string and read the "id", "uploadTag" and "fakePicPath"
     * extras.
     */
    public void sendBroadCast(int id,int uploadTag,String fakePicPath){
        Intent intent=new Intent("com.velvilin.jxbfield.activities.fake.FakeReportCompleteActivity");
        intent.putExtra("id",id);
        intent.putExtra("uploadTag",uploadTag);
        intent.putExtra("fakePicPath",fakePicPath);
        sendBroadcast(intent);
    }
}
