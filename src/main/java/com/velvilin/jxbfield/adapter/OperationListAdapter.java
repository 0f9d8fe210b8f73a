/*
 * Renders a list of task operation records, one row per OperationListBean, with a headline whose
 * HTML text depends on the record type and a button that fetches the record's detail. getView
 * builds each row. Clicking the detail button calls getOperationRecord, which stores the response
 * in operationDetails tagged with the row position and calls notifyDataSetChanged. The next
 * getView pass then fills that row's reply text, image grid and file list. Tapping a file resolves
 * it under the TaskFile directory on external storage, downloads it through OSSHelper when it is
 * not there yet, writes it to disk and hands it to openFile to launch a viewer.
 */
package com.velvilin.jxbfield.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.beans.task.TaskOperationDetailBean;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.presenter.BaseFileNamePresenter;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationListAdapter extends BaseAdapter {
    /**
     * Host activity, used for inflation, dialogs, toasts and starting the file viewer.
     */
    private Activity context = null;
    private LayoutInflater inflater = null;
    /**
     * Rows shown by the adapter; setData may replace it with null, which getCount treats as an
     * empty list.
     */
    private List<PerformanceTaskDetailBean.OperationListBean> list = new ArrayList<>();

    /**
     * Fetched details, each carrying the row position it belongs to; getView scans all of them for
     * entries matching the row, and setData does not clear this list, so entries outlive a data
     * change.
     */
    private List<TaskOperationDetailBean> operationDetails = new ArrayList<>();


    public OperationListAdapter(Activity context, BaseFileNamePresenter presenter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mPresenter = presenter;
    }

    /**
     * Only swaps the list reference without notifying, so the caller has to call
     * notifyDataSetChanged afterwards for the list to redraw; elements are read back as
     * OperationListBean.
     */
    public void setData(List list) {
        this.list = list;
    }


    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public PerformanceTaskDetailBean.OperationListBean getItem(int i) {
        return list.get(i);
    }

    /**
     * The item id is simply the position.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * gridView：设置图片数据
     */
    private ActiveGridViewPhotoAdapter mPhotoAdapter;

    /**
     * Inflates a fresh row on each call and ignores the passed-in view, so every row starts from
     * the layout defaults and only the state set below applies.
     */
    @SuppressLint("SetTextI18n")
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CommentListViewHolder holder;
        view = inflater.inflate(R.layout.item_operation_list, null);
        holder = new CommentListViewHolder();
        holder.operation_content_ll = (LinearLayout) view.findViewById(R.id.operation_content_ll);
        holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
        holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
        holder.verticle_divider_iv = (ImageView) view.findViewById(R.id.verticle_divider_iv);
        holder.open_detail_tv = (TextView) view.findViewById(R.id.open_detail_tv);
        holder.gridView = (GridView) view.findViewById(R.id.gridView);
        holder.file_name_lv = (ListView) view.findViewById(R.id.file_name_lv);
        holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
        holder.content_title_tv = (TextView) view.findViewById(R.id.content_title_tv);
        // The vertical divider is made visible on every row except the last.
        if (position != list.size() - 1) {
            holder.verticle_divider_iv.setVisibility(View.VISIBLE);
        }
        if (list != null && list.size() > 0) {
            holder.time_tv.setText(list.get(position).getCreateTime());
            // content falls back to an empty string when the record has none, so the type 6
            // headline shows an empty assessment rather than a missing value.
            String content = "";
            if (!TextUtils.isEmpty(list.get(position).getContent())) {
                content = list.get(position).getContent();
            }
            // Three HTML headlines: user name plus the operation in grey, the same with a reason
            // appended, and the same with an assessment note appended.
            String contentAllInfo = list.get(position).getUserName() + "  <font color= \"#81858A\">" + list.get(position).getOperation() + "</font>";
            String reqInfo = list.get(position).getUserName() + "  <font color= \"#81858A\">" + list.get(position).getOperation() + "(原因:" + list.get(position).getContent() + ")</font>";
            String quesInfo = list.get(position).getUserName() + "  <font color= \"#81858A\">" + list.get(position).getOperation() + "(考核情况:" + content + ")</font>";
            // The plain headline is set first and stays for any type the switch does not handle.
            holder.name_tv.setText(Html.fromHtml(contentAllInfo));
            // Types 4, 12 and 14 show the detail button and set the title that is later prefixed
            // to the reply; types 5, 9 and 6 only extend the headline.
            switch (list.get(position).getType()) {
                case 6:
                    holder.name_tv.setText(Html.fromHtml(quesInfo)); // 加上考核情况
                    break;
                case 4:
                    holder.open_detail_tv.setVisibility(View.VISIBLE);
                    holder.content_title_tv.setText("完成情况");
                    break;
                case 5:
                case 9:
                    holder.name_tv.setText(Html.fromHtml(reqInfo)); // 加上原因
                    break;
                case 12:
                case 14:
                    holder.open_detail_tv.setVisibility(View.VISIBLE);
                    holder.content_title_tv.setText("原因");
                    break;

            }
        }

        // The row position travels in the tag, and the click handler reads it back from there.
        holder.open_detail_tv.setTag(position);
        holder.open_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 打开查看完成情况
                int position = (int) v.getTag();
                // The fetch is asynchronous; the row expands only once the response arrives and
                // the adapter is refreshed.
                getOperationRecord(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 展开完成情况
        if (operationDetails.size() > 0) {
            // For each detail fetched for this row, the button label and content panel are
            // toggled, then the reply, images and files are filled in.
            for (int i = 0; i < operationDetails.size(); i++) {
                final TaskOperationDetailBean taskOperationDetailBean = operationDetails.get(i);
                if (taskOperationDetailBean.getPosition() == position) {
                    // Because the row was just inflated, the label compared here is the layout's
                    // default text, so that default decides the branch; a label matching neither
                    // string leaves the panel as laid out.
                    if ("展开完成情况".equals(holder.open_detail_tv.getText().toString())) {
                        holder.open_detail_tv.setText("收起完成情况");
                        holder.operation_content_ll.setVisibility(View.VISIBLE);
                    } else if ("收起完成情况".equals(holder.open_detail_tv.getText().toString())) {
                        holder.open_detail_tv.setText("展开完成情况");
                        holder.operation_content_ll.setVisibility(View.GONE);
                    }
                    // The title comes from the switch above; for example, type 4 yields "完成情况:"
                    // followed by four spaces and the reply, all in grey.
                    String contentTitle = holder.content_title_tv.getText().toString() + ":";
                    holder.content_tv.setText(Html.fromHtml("<font color= \"#81858A\">" + contentTitle + "    " + taskOperationDetailBean.getReply() + "</font>"));

                    // 设置图片
                    ArrayList<ActivePhotoBean> photoList = new ArrayList<>();
                    List<String> imgUrls = taskOperationDetailBean.getImgUrl();
                    // Each image URL becomes an ActivePhotoBean; the grid is shown only when there
                    // is at least one URL and is hidden otherwise.
                    if (imgUrls != null && imgUrls.size() > 0) {
                        holder.gridView.setVisibility(View.VISIBLE);
                        for (int j = 0; j < imgUrls.size(); j++) {
                            ActivePhotoBean activePhotoBean = new ActivePhotoBean();
                            activePhotoBean.setUrl(imgUrls.get(j));
                            photoList.add(activePhotoBean);
                        }
                        // mPhotoAdapter is overwritten for every matching row, so it refers only
                        // to the last one bound.
                        mPhotoAdapter = new ActiveGridViewPhotoAdapter(context, photoList);
                        mPhotoAdapter.setPreviewBigPicture(true);

                        holder.gridView.setAdapter(mPhotoAdapter);

                        ListViewUtils.setGridViewHeight(holder.gridView);
                    } else {
                        holder.gridView.setVisibility(View.GONE);
                    }

                    // 设置文件
                    mFileNameList = new ArrayList<>();
                    // Copies each file entry into the bean type FileNameListAdapter takes, keeping
                    // the order, because the item click handler indexes getFile() with the list
                    // position.
                    for (TaskOperationDetailBean.FileBean fileBean : taskOperationDetailBean.getFile()) {
                        PerformanceTaskDetailBean.FileBean bean = new PerformanceTaskDetailBean.FileBean();
                        bean.setName(fileBean.getName());
                        bean.setUrl(fileBean.getUrl());
                        mFileNameList.add(bean);
                    }
                    if (mFileNameList != null && mFileNameList.size() > 0) {
                        holder.file_name_lv.setVisibility(View.VISIBLE);

                        // A new FileNameListAdapter is built for each matching row and stored in
                        // the field, which ends up holding only the last one.
                        fileNameListAdapter = new FileNameListAdapter(context, mPresenter, 2);
                        fileNameListAdapter.setData(mFileNameList);
                        holder.file_name_lv.setAdapter(fileNameListAdapter);

                        ListViewUtils.setListViewHeightNoHeader(holder.file_name_lv);
                    } else {
                        holder.file_name_lv.setVisibility(View.GONE);
                    }
                    // The listener's position parameter shadows the row position and indexes this
                    // detail's file list.
                    holder.file_name_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            NBSActionInstrumentation.onItemClickEnter(view, position, this);
                            TaskOperationDetailBean.FileBean fileBean = taskOperationDetailBean.getFile().get(position);
                            // The name is resolved inside the TaskFile directory; null means the
                            // name was missing or pointed outside that directory, and the file is
                            // refused.
                            File file = resolveTaskFile(Environment.getExternalStorageDirectory() + "/TaskFile/", fileBean.getName());
                            if (file == null) {
                                ToastUtil.show(context, "不能打开此文件");
                                NBSActionInstrumentation.onItemClickExit();
                                return;
                            }
                            // A missing directory or a missing file both lead to a download; only
                            // a file already on disk is opened directly.
                            if (!file.getParentFile().exists()) {
                                downLoadFile(Environment.getExternalStorageDirectory() + "/TaskFile/", fileBean.getName(), fileBean);
                            } else {
                                if (!file.exists()) {
                                    downLoadFile(Environment.getExternalStorageDirectory() + "/TaskFile/", fileBean.getName(), fileBean);
                                } else {
                                    // 如果文件存在直接打开
                                    openFile(file);
                                }
                            }
                            NBSActionInstrumentation.onItemClickExit();
                        }
                    });
                }
            }
        }

        return view;
    }

    /**
     * Shared by downloads: each download replaces it with a new dialog, and both completion
     * callbacks cancel the current one.
     */
    private LoadingDialog loadingDialog;

    /**
     * Returns dir/name only when its canonical path stays under the canonical dir plus a
     * separator, otherwise null; an IOException also gives null. Example with dir
     * "/sdcard/TaskFile/": "a.pdf" becomes "/sdcard/TaskFile/a.pdf" and passes, while "../a.pdf"
     * canonicalises to "/sdcard/a.pdf" and is rejected. The appended separator also keeps out a
     * sibling directory whose name merely begins with TaskFile.
     */
    private File resolveTaskFile(String dir, String name) {
        if (name == null) {
            return null;
        }
        File base = new File(dir);
        File file = new File(base, name);
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            Log.e("fileErr", e.toString());
        }
        return null;
    }

    /**
     * 文件下载
     */
    private void downLoadFile(String filePath, String fileName, TaskOperationDetailBean.FileBean fileBean) {
        // oss上的文件路径
        String filePath_from = fileBean.getUrl();
        // oss下载
        loadingDialog = new LoadingDialog(context);
        // The dialog stays up from before the request until one of the callbacks cancels it.
        loadingDialog.show();
        // Progress updates are ignored; only completion is handled.
        OSSHelper.getInstance().ossDownloadFile(filePath_from, new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {

                    }
                }
                , new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }

                        // The target is resolved again from the bean name, and a rejected name
                        // aborts before any bytes are read.
                        File file = resolveTaskFile(Environment.getExternalStorageDirectory() + "/TaskFile/", fileBean.getName());
                        if (file == null) {
                            ToastUtil.show(context, "文件下载失败");
                            return;
                        }

                        // 解析结果
                        long length = result.getContentLength();
                        // The whole object is buffered in memory, sized by the reported content
                        // length cast to int.
                        byte[] buffer = new byte[(int) length];//byte数组用于存放文件字节数据
                        int readCount = 0;
                        // read may return fewer bytes than asked, so it loops until length bytes
                        // have arrived; a length of 1000 read as 600 then 400 ends with readCount
                        // 1000. End of stream or an exception stops early.
                        while (readCount < length) {
                            try {
                                int count = result.getObjectContent().read(buffer, readCount, (int) length - readCount);
                                if (count < 0) {
                                    break;
                                }
                                readCount += count;
                            } catch (Exception e) {
                                Log.e("fileErr", e.toString());
                                break;
                            }
                        }
                        try {
                            // The stream is closed whether or not reading finished; close errors
                            // are only logged.
                            result.getObjectContent().close();
                        } catch (Exception e) {
                            Log.e("fileErr", e.toString());
                        }
                        // A short read counts as a failure and nothing is written to disk.
                        if (readCount < length) {
                            ToastUtil.show(context, "文件下载失败");
                            return;
                        }
                        try {
                            // FileDirUtil creates the directory and returns the full path; the
                            // buffer is written there, and the stream is closed in finally even if
                            // write throws.
                            String fileFullName = FileDirUtil.createFileAndDir(Environment.getExternalStorageDirectory() + "/TaskFile/", fileBean.getName());
                            FileOutputStream outStream = new FileOutputStream(fileFullName);//文件储存路径
                            try {
                                outStream.write(buffer);//字节数据写入文件
                            } finally {
                                outStream.close();
                            }

                            // Opens the file resolved above; an exception from creating, writing
                            // or opening shows the failure toast instead.
                            openFile(file);
                        } catch (Exception e) {
                            Log.e("fileErr1", e.toString());
                            ToastUtil.show(context, "文件下载失败");
                        }
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // On either a client or a service failure the dialog is dismissed and a
                        // failure toast shown.
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        ToastUtil.show(context, "文件下载失败");
                    }
                });
    }

    /**
     * Uses an ACTION_VIEW intent with a file URI, the MIME type from FileUtil and a read grant;
     * any exception, such as no activity handling the type, becomes a toast.
     */
    public void openFile(File file) {
        // 调用系统方法打开
        try {
            Intent intent = new Intent();
            // 设置intent的Action属性
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            // 获取文件file的MIME类型
            String type = FileUtil.getMIMEType(file);
            // 设置intent的data和Type属性。
            intent.setDataAndType(uri, type);
            // 跳转
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(context, "不能打开此文件");
        }
    }

    // 查看完成情况
    private void getOperationRecord(final int position) {
        // A record with log id 0 cannot be looked up, so a toast is shown and no request is sent.
        PerformanceTaskDetailBean.OperationListBean bean = list.get(position);
        if (bean.getTaskLogId() == 0) {
            ToastUtil.show(context, "没有操作记录日志ID");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("logId", bean.getTaskLogId());
        // GET with logId. When data is present and not null, the parsed detail is tagged with the
        // row position and appended, and the refresh makes getView expand that row.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/getTaskLogInfo", params, new IOkHttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                    if (!jsonObject.isNull("data")) {
                        Object joData = jsonObject.opt("data");
                        TaskOperationDetailBean detail = GsonUtil.parseJsonWithGson(joData.toString(), TaskOperationDetailBean.class);
                        detail.setPosition(position);
                        operationDetails.add(detail);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, leaving the row unchanged.
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the row simply stays collapsed.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * View references for one inflated row; getView creates a new holder on every call.
     */
    static class CommentListViewHolder {
        TextView time_tv;
        TextView name_tv;
        ImageView verticle_divider_iv;
        TextView open_detail_tv;
        LinearLayout operation_content_ll;
        GridView gridView;
        TextView content_title_tv;
        TextView content_tv;

        ListView file_name_lv;
    }

    /**
     * Passed through to each FileNameListAdapter built in getView.
     */
    private BaseFileNamePresenter mPresenter;

    /**
     * Rebuilt for each matching row during getView.
     */
    private List<PerformanceTaskDetailBean.FileBean> mFileNameList;
    private FileNameListAdapter fileNameListAdapter;


}
