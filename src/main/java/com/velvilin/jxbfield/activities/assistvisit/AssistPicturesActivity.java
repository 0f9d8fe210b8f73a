/*
 * Lets the user take and review photos for an assist visit, starting from the photo list and
 * uploaded picture URLs stored as JSON in the local record loaded with key 0, and writing both
 * back to that record on commit. initView parses both JSON lists and appends an empty-string
 * placeholder as the last grid entry. It then hands the photo list to the adapter and to the
 * presenter, which gets this activity as its TaskCompleteContract view. Photo capture goes through
 * onItemClick and onActivityResult to the presenter, and photoChange decides whether the commit
 * button is enabled by comparing the current photos with the stored ones. Committing strips the
 * placeholder, saves both lists and finishes with RESULT_OK.
 */
package com.velvilin.jxbfield.activities.assistvisit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.CompleteTaskPhotoAdapter;
import com.velvilin.jxbfield.beans.assistvisitbean.AssistDatabaseBean;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.contracts.TaskCompleteContract;
import com.velvilin.jxbfield.presenter.AssistPicturesPresenter;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AssistPicturesActivity extends BaseAppCompatActivity implements TaskCompleteContract, AdapterView.OnItemClickListener,View.OnClickListener {
    public static final int TAKE_PHOTO = 0x01;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.assist_number_tv)
    TextView mAssistNumberTV;
    @BindView(R.id.assist_pictures_gv)
    NoScrollGridView mAssistPicturesGV;
    @BindView(R.id.commit_make_info_btn)
    Button mCommitMakeInfoBT;
    private CompleteTaskPhotoAdapter mAdapter;
    /**
     * Photo entries shown in the grid; the last element is the placeholder appended in initView,
     * which the count text, photoChange and onClick all skip or strip.
     */
    private List<String> mPhotoList;
    private AssistPicturesPresenter mPresenter;

    /**
     * Local record loaded with key 0 in initView; photoChange reads its saved photo JSON as the
     * baseline, and onClick writes both lists into it.
     */
    private AssistDatabaseBean assistDatabaseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist_pictures);
        ButterKnife.bind(this);
        mToolbarTitleTV.setText("拍照记录");
        setCommonBack(mToolbarBackIB);

        mCommitMakeInfoBT.setOnClickListener(this);

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Back goes through the confirmation dialog instead of finishing directly.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Shows a hint dialog warning that the entered content will be cleared; only its confirm
     * button finishes the activity, and nothing is written to the record on this path.
     */
    private void back() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setContent("请注意，返回上级页面后，本次填写内容将会清空，是否确认返回");
        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AssistPicturesActivity.this.finish();
            }
        });
        hintDialog.display();
    }

    private void initView() {
        mPhotoList = new ArrayList<>();

        // The record is read fresh on every create, so only photos saved by an earlier commit come
        // back here.
        assistDatabaseBean = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L);

        // Stored JSON arrays are parsed into ArrayLists and appended; when FieldUtil.isTextEmpty
        // reports the stored string empty, nothing is added.
        if (!FieldUtil.isTextEmpty(assistDatabaseBean.getPhotoString())) {
            mPhotoList.addAll(JSONArray.parseObject(assistDatabaseBean.getPhotoString(), ArrayList.class));
        }

        if (!FieldUtil.isTextEmpty(assistDatabaseBean.getPictureUrls())) {
            // pictureUrls is created by its field initializer when the activity is constructed, so
            // it already exists here although it is declared further down.
            pictureUrls.addAll(JSONArray.parseObject(assistDatabaseBean.getPictureUrls(), ArrayList.class));
        }

        // Placeholder kept as the last grid cell; onItemClick passes it to the presenter like any
        // other entry.
        mPhotoList.add("");

        // The count leaves out the placeholder: two stored photos give a list of size 3, and the
        // text shows 2.
        mAssistNumberTV.setText("已拍摄：" + (mPhotoList.size() - 1) + "张");

        WeakReference<AssistPicturesActivity> reference = new WeakReference<>(this);
        // The presenter receives this activity both as its context and as the contract view it
        // calls back.
        mPresenter = new AssistPicturesPresenter(reference.get(), this);
        // The adapter gets the photo list, the presenter and a column count of 3, which matches
        // the grid's setNumColumns below.
        mAdapter = new CompleteTaskPhotoAdapter(AssistPicturesActivity.this, mPhotoList, mPresenter, 3);
        mAssistPicturesGV.setNumColumns(3);
        mAssistPicturesGV.setAdapter(mAdapter);
        mAssistPicturesGV.setOnItemClickListener(this);

        // The commit button starts disabled and gray; photoChange is the only place that enables
        // it.
        mCommitMakeInfoBT.setEnabled(false);
        mCommitMakeInfoBT.setBackgroundResource(R.drawable.shape_solid_gray_bg_1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Tapping any cell, including the placeholder, passes that cell's entry and its position
        // to the presenter's takePhoto.
        mPresenter.takePhoto(mPhotoList.get(position), position);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the base handling.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public List<PerformanceTaskDetailBean.FileBean> fileNameList() {
        return null;
    }

    /**
     * Recomputes the commit button state from scratch by comparing the stored photo list with the
     * current list minus the placeholder.
     */
    @Override
    public void photoChange() {
        String json = assistDatabaseBean.getPhotoString();
        List<String> picString = new ArrayList<String>();
        if (!FieldUtil.isTextEmpty(json)) {
            // The stored JSON is parsed again on each call, so the baseline is what was last
            // committed, not what is on screen.
            picString = JSONArray.parseObject(assistDatabaseBean.getPhotoString(), ArrayList.class);
        }
        List<String> currentPicList = new ArrayList<>();
        currentPicList.addAll(mPhotoList);
        // Drops the last element, the placeholder, so only real photo entries are compared.
        currentPicList.remove(currentPicList.size() - 1);

        // With no current photos the button is disabled whether or not photos were stored, so an
        // emptied list cannot be committed.
        if (currentPicList.size() == 0 && picString.size() == 0) {
            mCommitMakeInfoBT.setEnabled(false);
            mCommitMakeInfoBT.setBackgroundResource(R.drawable.shape_solid_gray_bg_1);
        } else if (currentPicList.size() == 0 && picString.size() > 0) {
            mCommitMakeInfoBT.setEnabled(false);
            mCommitMakeInfoBT.setBackgroundResource(R.drawable.shape_solid_gray_bg_1);
        } else if (picString.size() == 0 && currentPicList.size() > 0) {
            mCommitMakeInfoBT.setEnabled(true);
            mCommitMakeInfoBT.setBackgroundResource(R.drawable.shape_solid_blue_bg);
        } else if (picString.size() > 0 && currentPicList.size() > 0) {
            // Same size: disabled only if every current entry is in the stored list. For example,
            // stored [a, b] with current [a, c] enables the button, while current [b, a] keeps it
            // disabled because order is ignored.
            if (picString.size() == currentPicList.size()) {
                if (picString.containsAll(currentPicList)) {
                    mCommitMakeInfoBT.setEnabled(false);
                    mCommitMakeInfoBT.setBackgroundResource(R.drawable.shape_solid_gray_bg_1);
                } else {
                    mCommitMakeInfoBT.setEnabled(true);
                    mCommitMakeInfoBT.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                }
            } else {
                // A different count from the stored list always counts as a change.
                mCommitMakeInfoBT.setEnabled(true);
                mCommitMakeInfoBT.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            }
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(this, getString(resId));
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<String> photoList() {
        return mPhotoList;
    }

    @Override
    public List<String> localFilePath() {
        return null;
    }

    @Override
    public void fileNotifyAdapter() {

    }

    /**
     * Uploaded picture URLs loaded from the record; the presenter reaches them through
     * pictureUrls(), and onClick saves them on commit.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();

    @Override
    public ArrayList<String> pictureUrls() {
        return pictureUrls;
    }

    /**
     * Location and map-client calls are passed to the presenter unchanged.
     */
    public void setLocationPosition(double latitude, double longitude, String address) {
        mPresenter.setLocationPosition(latitude, longitude, address);
    }

    public void unregisterMapClient() {
        mPresenter.unregisterMapClient();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.commit_make_info_btn:
                // Strips the placeholder before serializing so the saved JSON holds only photo
                // entries; initView then appends a fresh placeholder when it reads them back.
                mPhotoList.remove(mPhotoList.size() - 1);
                String photoString = GsonUtil.toJsonWithSerializeNulls(mPhotoList);
                assistDatabaseBean.setPhotoString(photoString);

                String pictureUrlStr = GsonUtil.toJsonWithSerializeNulls(pictureUrls);
                assistDatabaseBean.setPictureUrls(pictureUrlStr);

                // Both lists are written to the same record in one insertOrReplace, and RESULT_OK
                // then tells the caller the photos were saved.
                DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().insertOrReplace(assistDatabaseBean);

                setResult(RESULT_OK,new Intent());
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the base calls with tracing hooks; the super calls have
     * to stay between them.
     */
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
