/*
 * Full-screen pager that previews one or more images from local paths, web addresses or server
 * paths, with a save/copy menu. The static starters reject empty input with a toast, then intent()
 * packs the list, an optional start index and a download flag into the Intent. onCreate resolves
 * each entry into a full address with assemblyUrl, feeds the pager adapter and keeps a
 * "current/total" indicator in step with paging. mPosition, updated by the page listener, is the
 * shared index that both the save path (permission grant, then downloadPic) and the copy action
 * read from mUrlList.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.PreviewPhotoPagerAdapter;
import com.velvilin.jxbfield.commonlistener.CommonViewPageChangeListener;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.databinding.ActivityPreviewPhotoBinding;
import com.velvilin.jxbfield.fragments.PreviewPhotoFragment;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOkHttpDownloadFileCallback;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.BottomDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

public class PreviewPhotoActivity extends BaseAppCompatActivity implements PreviewPhotoFragment.onShowDialogListener {

    // 要展示的图片，可传入一个或多个
    public static final String EXTRA_PHOTO_URLS = "photoUrl";

    /**
     * Boolean extra forwarded to the pager adapter; the path and index starters always pass true,
     * while the list-only starter passes the caller's value.
     */
    public static final String EXTRA_PHOTO_IS_DOWNLOAD = "isDownloadPhoto";

    /**
     * Optional start page; intent() omits it when the index is -1, and onCreate then reads the
     * default 0.
     */
    public static final String EXTRA_PHOTO_INDEX = "photoIndex";

    /**
     * Bundle key read on recreation; when present its value replaces the start index from the
     * Intent, and getInt gives 0 if the key is absent.
     */
    private static final String STATE_POSITION = "STATE_POSITION";

    public NBSTraceUnit _nbs_trace;

    private ArrayList<String> mUrlList;
    private ActivityPreviewPhotoBinding mBinding;

    private boolean isDownloadPhoto;

    /**
     * Page to open at start, taken from the Intent or, when the activity is recreated, from saved
     * state.
     */
    private int mPageIndex;

    /**
     * Index of the page on screen, set only by the page listener; it starts at 0, which matches
     * the first page when no start index moves the pager.
     */
    private int mPosition;

    /**
     * Opens the preview for a list of images at page 0; a null or empty list shows a hint instead
     * of starting anything.
     */
    public static void startActivity(Context context, ArrayList<String> urls, boolean isDownloadPhoto) {
        if (FieldUtil.listIsNull(urls)) {
            ToastUtil.show(context, context.getString(R.string.preview_photo_not_pic_hint));
            return;
        }

        intent(context, urls, null, -1, isDownloadPhoto);
    }

    /**
     * Same as the list starter, but opens at photoIndex and always enables download; passing -1
     * behaves like passing no index.
     */
    public static void startActivity(Context context, ArrayList<String> urls, int photoIndex) {
        if (FieldUtil.listIsNull(urls)) {
            ToastUtil.show(context, context.getString(R.string.preview_photo_not_pic_hint));
            return;
        }

        intent(context, urls, null, photoIndex, true);
    }

    /**
     * Wraps a single path; an empty or null path shows a hint and starts nothing.
     */
    public static void startActivity(Context context, String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtil.show(context, context.getString(R.string.new_add_client_not_pic_path));
            return;
        }

        intent(context, null, photoPath, -1, true);
    }

    /**
     * A non-empty photoPath wins over urls: it is wrapped into a fresh one-element list, so
     * callers pass null for whichever source they do not use.
     */
    private static void intent(Context context, ArrayList<String> urls, String photoPath, int photoIndex, boolean isDefaultDownload) {
        if (!TextUtils.isEmpty(photoPath)) {
            urls = new ArrayList<>();
            urls.add(photoPath);
        }
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra(EXTRA_PHOTO_URLS, urls);
        intent.putExtra(EXTRA_PHOTO_IS_DOWNLOAD, isDefaultDownload);

        if (photoIndex != -1) {
            intent.putExtra(EXTRA_PHOTO_INDEX, photoIndex);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // super.onCreate and the data-binding setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_preview_photo);
        mPageIndex = getIntent().getIntExtra(EXTRA_PHOTO_INDEX, 0);
        mUrlList = getIntent().getStringArrayListExtra(EXTRA_PHOTO_URLS);
        isDownloadPhoto = getIntent().getBooleanExtra(EXTRA_PHOTO_IS_DOWNLOAD, false);

        // The assignment inside the call replaces mUrlList with the resolved addresses, so later
        // saves and copies use the same strings the pager shows.
        mBinding.previewPhotoVp.setAdapter(new PreviewPhotoPagerAdapter(
                getSupportFragmentManager(), mUrlList = assemblyUrl(mUrlList), isDownloadPhoto, PreviewPhotoActivity.this));

        // The text starts as "1 of N"; a non-zero start index corrects it through the page
        // listener when setCurrentItem moves the pager.
        int currentPos = 1;
        String indicatorTv = getString(R.string.preview_photo_viewpager_indicator,
                currentPos, mBinding.previewPhotoVp.getAdapter().getCount());
        mBinding.previewPhotoIndicatorTv.setText(indicatorTv);

        // The listener is added before setCurrentItem below, so moving to a non-zero start page
        // also updates mPosition and the indicator.
        mBinding.previewPhotoVp.addOnPageChangeListener(new CommonViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                mPosition = position;
                String indicatorTv = getString(R.string.preview_photo_viewpager_indicator,
                        position + 1, mBinding.previewPhotoVp.getAdapter().getCount());
                mBinding.previewPhotoIndicatorTv.setText(indicatorTv);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        if (savedInstanceState != null) {
            mPageIndex = savedInstanceState.getInt(STATE_POSITION);
        }

        // Example: three images with photoIndex 2 open on the third page, and the indicator reads
        // position 3 of 3.
        mBinding.previewPhotoVp.setCurrentItem(mPageIndex);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Local files under the sdcard path and http/https addresses pass through unchanged; any other
     * entry is treated as a server path and gets the download base prefixed, e.g. "img/a.jpg"
     * becomes the base plus "img/a.jpg". The order and count of entries are kept.
     */
    private ArrayList<String> assemblyUrl(ArrayList<String> assemblyUrlList) {
        String iConBaseUrl = FileUtil.getSdcardPath();
        ArrayList<String> assemblyList = new ArrayList<>();
        for (String url : assemblyUrlList) {
            if (!(url.startsWith(iConBaseUrl) || url.startsWith("http://") || url.startsWith("https://"))) {
                url = URLConstant.BASE_DOWNLOAD_PIC_URL + url;
            }

            assemblyList.add(url);
        }

        return assemblyList;
    }

    /**
     * Reached after the storage permissions requested from the dialog's save entry (request code
     * 1) are granted.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // 获取到读写权限则保存到本地
        downloadPic();
    }

    /**
     * Saves the page currently shown; the target file sits in the download directory under the
     * name taken from the address, and an empty address is skipped silently.
     */
    private void downloadPic() {
        String url = mUrlList.get(mPosition);
        if (!TextUtils.isEmpty(url)) {
            String filePath = FileDirUtil.createFileAndDir(FileDirUtil.getFileDownLoadDir(),
                    FileUtil.getFileName(url));
            OkHttpHelper.getInstance().doDownloadFile(filePath, url, new FileDownloadCallback(filePath));
        }
    }

    /**
     * Reports the outcome of one download as a toast; the success message shows the path chosen
     * before the download, not the path the callback receives.
     */
    private class FileDownloadCallback extends BaseOkHttpDownloadFileCallback {
        private String mTargetPath;

        public FileDownloadCallback(String targetPath) {
            mTargetPath = targetPath;
        }

        @Override
        public void onSuccess(String filePath) {
            ToastUtil.show(PreviewPhotoActivity.this, "保存成功" + mTargetPath);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            ToastUtil.show(PreviewPhotoActivity.this, "保存失败，请重新下载");
        }
    }

    /**
     * Called by a preview fragment; builds a three-entry bottom menu where entry 0 asks for
     * storage permission and saves through permissionSuccess, entry 1 copies the current address,
     * and entry 2 (cancel) does nothing.
     */
    @Override
    public void onShowDialog() {
        String[] menuTab = {getString(R.string.preview_photo_save_pic),
                getString(R.string.preview_photo_copy_pic_address), getString(R.string.cancel)};

        new BottomDialog(PreviewPhotoActivity.this,
                menuTab, position -> {
            if (position == 0) {
                // 检查权限
                PermissionHelper.requestPermission(PreviewPhotoActivity.this,
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE },
                        PreviewPhotoActivity.this, 1);
            } else if (position == 1) {
                // 复制图片地址
                FieldUtil.copyText(PreviewPhotoActivity.this, mUrlList.get(mPosition));
                ToastUtil.show(PreviewPhotoActivity.this, "复制成功");
            }
        });
    }

    /**
     * This and the remaining overrides only wrap the framework key and lifecycle calls with
     * tracing hooks and add no screen logic of their own.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
