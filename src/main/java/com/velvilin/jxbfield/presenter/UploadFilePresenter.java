/*
 * Lets the user pick a file and turns the picked URI into a file path. It checks the file's size
 * and whether it was already uploaded, then uploads it to OSS under a "cloudStorage/" key. The
 * result goes out as JSON over a Flutter message channel and to a newly started Flutter page. It
 * also downloads OSS attachments into a "TaskFile" folder on external storage and opens them with
 * a viewing app. checkFile starts the picker, and the host Activity must pass the result to
 * onActivityResult, which stores the channel that the upload callback uses later. A request and
 * its callback share the path and loadingDialog fields, so a newer request replaces the values
 * that an earlier callback reads.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;

import io.flutter.plugin.common.BasicMessageChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadFilePresenter {
    /**
     * Must be an Activity, because checkFile casts it; it is also used to start activities and
     * show toasts.
     */
    private Context mContext;
    private String path;
    private BasicMessageChannel msgChannel;
    /**
     * Paths uploaded successfully while this presenter lives; productFileAndUpload refuses any
     * path already in this list.
     */
    private List<String> mFilePathList = new ArrayList<>();
    /**
     * Request code handed to the picker; onActivityResult does not check it, so the host must
     * route only this request's result there.
     */
    private static final int REQUEST_CODE = 3;
    /**
     * Each upload or download replaces this, and whichever callback finishes cancels it, so only
     * the latest dialog is tracked.
     */
    private LoadingDialog loadingDialog;

    public UploadFilePresenter(Context context) {
        mContext = context;
    }

    /**
     * 选择文件
     */
    public void checkFile() {
        FileUtil.pickFile((Activity) mContext, REQUEST_CODE);
    }

    /**
     * 通过回调的数据来提取文件路径
     */
    public void onActivityResult(Intent data, BasicMessageChannel messageChannel) {
        // The channel is kept in a field because the upload callback, which runs later, sends its
        // result through it.
        msgChannel = messageChannel;
        Uri uri = data.getData();
        // A "file" URI already carries its path, so the path is uploaded as it is.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
            productFileAndUpload(path);
            return;
        }
        // Above KitKat the path comes from FileUtil.getPath; on KitKat and below the MediaStore
        // DATA column is queried instead. Either may give null or empty, which
        // productFileAndUpload ignores without a message.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            path = FileUtil.getPath(mContext, uri);
        } else {
            path = getRealPathFromURI(uri);
        }
        productFileAndUpload(path);
    }

    /**
     * Returns the DATA column of the first row the content resolver gives for the URI, or null
     * when there is no cursor or no rows; the cursor is closed whether or not a row was found.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);
        String realPath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                realPath = cursor.getString(column_index);
            }
            cursor.close();
        }
        return realPath;
    }

    /**
     * 选好路径后将内容转化为文件并上传OSS
     */
    public void productFileAndUpload(String filePath) {
        // A path that could not be resolved ends the flow without telling the user.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // Size is judged from the human-readable string, not the byte count. Any G or T is refused
        // outright. For M, the last three characters are cut off and the rest is parsed, and a
        // number above 50 is refused. Strings with none of these letters pass without a number
        // check.
        String fileSize = FileUtil.getReadableFileSize(FileUtil.fileSize(new File(filePath)));
        if (fileSize.contains("G") || fileSize.contains("T")) {
            ToastUtil.show(mContext, "文件不能超过50M");
            return;
        } else if (fileSize.contains("M")) {
            double tempSize = Double.parseDouble(fileSize.substring(0, fileSize.length() - 3));
            if (tempSize > 50) {
                ToastUtil.show(mContext, "文件不能超过50M");
                return;
            }
        }

        // Comparison is by the exact path string, so the same file reached through a different
        // path does not count as a repeat.
        if (mFilePathList.contains(filePath)) {
            ToastUtil.show(mContext, "上传文件重复...");
            return;
        }

        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        // fileName is the original name used for display, while mFileName is built by
        // FieldUtil.getFileName from the original extension and becomes the stored object's name.
        String fileName = FileUtil.getFileName(filePath);
        String mFileName = FieldUtil.getFileName(false, "." + FileUtil.getFileType(fileName));

        // The callback adds the same "cloudStorage/" prefix to accessoryUrl, so the URL sent to
        // Flutter equals this object key.
        String objectKey = "cloudStorage/" + mFileName;
        OSSHelper.getInstance().ossUploadFile(objectKey, filePath, new UploadFileCallback(fileName, mFileName));
    }

    /**
     * Carries both names into the asynchronous result: the original name for display and the
     * generated name for the stored key.
     */
    class UploadFileCallback implements IOSSCallback {
        String mFileName;
        String mFileNameReal;

        public UploadFileCallback(String mFileName, String mFileNameReal) {
            this.mFileName = mFileName;
            this.mFileNameReal = mFileNameReal;
        }

        @Override
        public void onSuccess(OSSRequest oss, OSSResult result) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            // Records the path field set by onActivityResult, so a later pick of that path is
            // refused as a repeat.
            mFilePathList.add(path);

            // Builds {"id":3,"ossPath":[{"accessoryName":…,"accessoryUrl":"cloudStorage/…"}]}; if
            // a put throws, the exception is only printed and whatever was built so far is still
            // sent.
            JSONObject tempObj = new JSONObject();
            JSONObject childrenObj = new JSONObject();
            JSONArray ossArray = new JSONArray();
            try {
                childrenObj.put("accessoryName", mFileName);
                childrenObj.put("accessoryUrl", "cloudStorage/" + mFileNameReal);
                ossArray.put(childrenObj);

                tempObj.put("id", 3);
                tempObj.put("ossPath", ossArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The same JSON also goes to the "inspector_detail" Flutter page below, whether or not
            // the channel exists.
            if (null != msgChannel) {
                msgChannel.send(tempObj.toString());
            } else {
                ToastUtil.show("消息通信渠道为空");
            }
            FlutterChannelActivity.startFlutterActivity(mContext, "inspector_detail", tempObj.toString());
        }

        @Override
        public void onFailure(OSSRequest oss, ClientException ce, ServiceException se) {
            // A failure only hides the dialog and shows a toast; the path is not recorded, so the
            // same file can be picked again.
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            ToastUtil.show(mContext, "文件上传失败!");
        }
    }

    /**
     * 预览oss文件
     */
    public void preViewFile(HashMap paramsMap) {
        // Both values are cast to String, so the map must hold Strings under these keys.
        String accessoryName = (String) paramsMap.get("accessoryName");
        String url = (String) paramsMap.get("accessoryUrl");

        // The canonical check refuses names that resolve outside TaskFile, such as one with "../"
        // segments, before anything is downloaded or opened.
        File file = new File(Environment.getExternalStorageDirectory() + "/TaskFile/", accessoryName);
        if (!isInsideDir(new File(Environment.getExternalStorageDirectory() + "/TaskFile/"), file)) {
            ToastUtil.show(mContext, "不能打开此文件");
            return;
        }
        // A local copy is opened when present; if the folder or the file is missing, it is
        // downloaded first, and the download opens it when it finishes.
        if (!file.getParentFile().exists()) {
            downLoadFile(Environment.getExternalStorageDirectory() + "/TaskFile/", accessoryName, url);
        } else {
            if (!file.exists()) {
                downLoadFile(Environment.getExternalStorageDirectory() + "/TaskFile/", accessoryName, url);
            } else {
                openFile(file);
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling folder such as "TaskFileX" from passing the
            // prefix test; canonical paths resolve "..", and an IOException counts as outside.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * mFilePath is the target folder, fileName the name inside it, and url the OSS object key
     * passed to ossDownloadFile.
     */
    private void downLoadFile(final String mFilePath, final String fileName, String url) {
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        // Progress is ignored; only the loading dialog shows that work is under way.
        OSSHelper.getInstance().ossDownloadFile(url, new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest getObjectRequest, long currentSize, long totalSize) {
            }
        }, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }

                // The whole object is held in memory in one array, sized from the reported content
                // length cast to int.
                long length = result.getContentLength();
                byte[] buffer = new byte[(int) length];
                int readCount = 0;
                // A single read may return fewer bytes, so the loop continues until length bytes
                // are filled; a stream that ends or fails first stops it, and nothing is written.
                while (readCount < length) {
                    try {
                        int read = result.getObjectContent().read(buffer, readCount, (int) length - readCount);
                        if (read == -1) {
                            break;
                        }
                        readCount += read;
                    } catch (Exception e) {
                        Log.e("fileErr", e.toString());
                        break;
                    }
                }
                if (readCount < length) {
                    ToastUtil.show(mContext, "文件下载失败");
                    return;
                }
                try {
                    // createFileAndDir returns the path that gets written; openFile then receives
                    // a File built from the same folder and name.
                    String folderName = FileDirUtil.createFileAndDir(mFilePath, fileName);
                    FileOutputStream fout = new FileOutputStream(folderName);
                    fout.write(buffer);
                    fout.close();

                    File mTempFile = new File(mFilePath, fileName);
                    openFile(mTempFile);

                } catch (Exception e) {
                    // Write failures are only logged, and the user gets no message here.
                    Log.e("fileErr1", e.toString());
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                ToastUtil.show(mContext, "文件下载失败");
            }
        });
    }

    public void openFile(File file) {
        //打开文件
        try {
            Intent intent = new Intent();
            //设置intent的Action属性
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            String type = FileUtil.getMIMEType(file);
            intent.setDataAndType(uri, type);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(mContext, "不能打开此文件");
        }
    }
}
