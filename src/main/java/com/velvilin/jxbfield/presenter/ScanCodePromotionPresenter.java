/*
 * Drives a promotion attendance screen: it loads the chosen day's clock-in detail and the month's
 * calendar status, takes camera photos, watermarks and compresses them with the current address,
 * uploads them to OSS, registers them with the server, and submits morning and afternoon
 * clock-ins. The view owns two photo adapters, one for the morning/afternoon slots and one for
 * work photos, and this presenter rewrites their lists in place before calling
 * notifyDataSetChanged. State crosses the async steps through fields: onItemClick records
 * mPhotoFlag and mPosition, and the upload callbacks later read them to decide which list gets the
 * new photo. A location fix from baiDuLocation must arrive first, because compression and clock-in
 * both stop while mLocationAddress is empty. SubmitClockInCallback serves three requests, told
 * apart by its flag: 1 loads the detail, 2 submits a clock-in, 3 uploads the location.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.ScanCodePromotionActivity;
import com.velvilin.jxbfield.beans.PromotionPhotoBean;
import com.velvilin.jxbfield.contracts.ScanCodePromotionContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.model.ScanCodePromotionModel;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.calenderview.CalendarBean;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodePromotionPresenter implements ScanCodePromotionContract.IScanCodePromotionPresenter {


    private ScanCodePromotionContract.IScanCodePromotionView mView;
    private ScanCodePromotionActivity mActivity;
    private ScanCodePromotionModel mModel;
    /**
     * Photo flag of the adapter last tapped in onItemClick. The upload callbacks compare it with
     * amPmAdapter().photoFlag() to route the new photo to a slot or to the work list.
     */
    private int mPhotoFlag;
    /**
     * Path of the raw camera file set by takePhoto. photoCompress deletes it whatever the outcome.
     */
    private String mPhotoPath;
    /**
     * Address from the latest location fix. While it is empty, photoCompress and submitClockIn
     * both stop early.
     */
    private String mLocationAddress;
    private BaseLocationListener mLocationListener;
    private LocationClient mLocationClient;
    /**
     * True once the afternoon slot carries an address, either from the loaded detail or from a
     * successful afternoon submit.
     */
    private boolean isClockInFinish;
    private String mToday;
    /**
     * Day whose detail was last requested. todayClockFinish compares it with mToday.
     */
    private String mChooseDay;
    /**
     * When true, the next location fix is also posted to the server with flag 3. It is cleared
     * when that request finishes, on success or failure.
     */
    private boolean isUploadLocation;
    /**
     * Raw index of the tapped item, not shifted for the work list's camera entry. The callbacks
     * use it to replace the tapped morning/afternoon slot.
     */
    private int mPosition;


    public ScanCodePromotionPresenter(ScanCodePromotionActivity activity, ScanCodePromotionContract.IScanCodePromotionView view) {
        mActivity = activity;
        mView = view;
        mToday = DateTimeUtil.getDate();
        mChooseDay = mToday;
        mModel = new ScanCodePromotionModel();
        // Both requests fire at construction, so the view must already answer year(), month(),
        // calendarList() and its adapters.
        requestMonthClockInStatus();
        requestClockInDetail(mToday);
    }

    @Override
    public void submitClockIn() {
        // Nothing happens until clockInDetail has filled the slot list. clockInDetail always
        // leaves two entries, with index 0 expected to be the morning slot and index 1 the
        // afternoon slot.
        if (FieldUtil.listIsNull(mView.amPmAdapter().photoList())) {
            return;
        }
        if (TextUtils.isEmpty(mLocationAddress)) {
            mView.showToast(R.string.work_clock_in_location_fail_hint);
            return;
        }
        List<PromotionPhotoBean> clockInList = mView.amPmAdapter().photoList();
        PromotionPhotoBean promotionPhotoBean = clockInList.get(0);
        // A slot needs an uploaded photo before it can be clocked in.
        if (TextUtils.isEmpty(promotionPhotoBean.getPhotoUrl())) {
            mView.showToast(R.string.promotion_not_clock_in_upload_photo_hint);
            return;
        }
        // A slot with a photo but no address is not clocked in yet, so the morning slot is offered
        // first and the method stops there.
        if (TextUtils.isEmpty(promotionPhotoBean.getAddress())) {
            requestSubmitClockIn(R.string.promotion_dialog_am_clock_in_hint);
            return;
        }
        // Reached only when the morning slot already has an address. If the afternoon slot has one
        // too, no dialog is shown.
        promotionPhotoBean = clockInList.get(1);
        if (TextUtils.isEmpty(promotionPhotoBean.getPhotoUrl())) {
            mView.showToast(R.string.promotion_not_clock_in_upload_photo_hint);
            return;
        }
        if (TextUtils.isEmpty(promotionPhotoBean.getAddress())) {
            requestSubmitClockIn(R.string.promotion_dialog_pm_clock_int_hint);
        }
    }

    private void requestSubmitClockIn(int resId) {

        // The clock-in is posted only when the user confirms, using the current address. Flag 2
        // routes the reply to clockInSuccess and refreshes the calendar.
        new HintDialog(mActivity)
                .setContent(resId)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(mActivity);
                        mModel.submitClockIn(mLocationAddress, new SubmitClockInCallback(2));
                    }
                })
                .display();
    }


    @Override
    public void baiDuLocation() {
        // The listener and client are kept in fields so that both destroy and the listener itself
        // can stop the location updates.
        mLocationListener = new DBLocationListener();
        mLocationClient = BDMapLocationHelper.startLocation(mActivity, mLocationListener);
    }

    @Override
    public void takePhoto() {
        String photoName = FieldUtil.getPictureName();
        // The raw photo path is stored so that photoCompress can find the file after the camera
        // returns. Request code 1 matches the case handled in onActivityResult.
        mPhotoPath = FileDirUtil.getCompressPictureFilePath(photoName);
        IntentUtil.openCamera(mActivity, mPhotoPath, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Only a successful return for request code 1 starts compression. Any other result
                // is ignored.
                if (Activity.RESULT_OK == resultCode) {
                    photoCompress();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPosition = position;
        List<PromotionPhotoBean> clockInList;
        // Adapter identity, not position, decides which list was tapped.
        if (mView.amPmAdapter() == parent.getAdapter()) {
            // 给定的是上下午打卡的adapter。
            mPhotoFlag = mView.amPmAdapter().photoFlag();
            clockInList = mView.amPmAdapter().photoList();
        } else {
            // 给定的是工作照的adapter。
            mPhotoFlag = mView.workAdapter().photoFlag();
            clockInList = mView.workAdapter().photoList();
            // 工作照列表第一项是拍照入口，预览时下标减一
            position -= 1;
        }
        // The tapped item is read with the unshifted index, while the preview uses the shifted
        // one.
        PromotionPhotoBean bigPicture = clockInList.get(mPosition);
        if (!TextUtils.isEmpty(bigPicture.getPhotoUrl())) {
            // 当前项已经有图片
            previewBigPicture(clockInList, position);
            return;
        }

        // On today, once the afternoon clock-in is done, no more work photos can be added.
        if (isClockInFinish &&
                mView.day().equals(mToday) &&
                mPhotoFlag == mView.workAdapter().photoFlag()) {
            // 已经打卡成功了当天不允许添加工作照
            mView.showToast(R.string.promotion_toast_clock_in_finish_not_work_photo_hint);
            return;
        }

        // Empty slots can be filled only on today's date.
        if (mView.day().equals(mToday)) {
            // 如果不是当天照片不允许选择。
            if (mView.amPmAdapter() == parent.getAdapter()
                    && position == 1
                    && TextUtils.isEmpty(clockInList.get(0).getAddress())) {
                // 如果是下午打卡需要先验证上午打卡是否已经验证地址。
                mView.showToast(R.string.promotion_am_clock_in_hint);
            } else if (mView.workAdapter() == parent.getAdapter()
                    && TextUtils.isEmpty(mView.amPmAdapter().photoList().get(0).getAddress())) {
                // 工作照的adapter，先验证上午打卡有没有验证过
                mView.showToast(R.string.promotion_am_clock_in_hint);
            } else {
                // Every check has passed, so the request is handed to the view with code 2. What
                // follows is handled by the view.
                mView.osPermission(2);
            }
        } else {
            mView.showToast(R.string.promotion_not_today_photo_hint);
        }
    }

    @Override
    public void destroy() {
        // Stops location updates and drops both references so a later fix can no longer reach this
        // presenter.
        BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
        mLocationClient = null;
        mLocationListener = null;
    }

    /**
     * Desc: 获取打卡详情
     */
    @Override
    public void requestClockInDetail(String selectTime) {
        // The day is recorded before the request so that todayClockFinish, run from the response,
        // compares against the day being shown.
        mChooseDay = selectTime;
        mActivity.showDialog(mActivity);
        mModel.clockInDetail(selectTime, new SubmitClockInCallback(1));
    }


    /**
     * Desc: 用来判断当月打卡状态来填充日历
     */
    @Override
    public void requestMonthClockInStatus() {
        // Year and month are read from the view at call time. MonthStatusCallback then marks the
        // matching calendar entries.
        mModel.requestMonthClockInStatus(mView.year(), mView.month(), new MonthStatusCallback());
    }



    @Override
    public void isUploadLocation(boolean isUpload) {
        // Arms or disarms posting of the next location fix. DBLocationListener reads this flag.
        isUploadLocation = isUpload;
    }

    /**
     * Desc: 预览大图
     */
    private void previewBigPicture(List<PromotionPhotoBean> bigPictureList, int position) {

        // Only the entries' photo URLs are passed to the preview screen.
        PreviewPhotoActivity.startActivity(mActivity,
                toPhotoArrayList(bigPictureList),
                position);
    }

    /**
     * Desc: 图片压缩
     */
    public void photoCompress() {
        // Without an address the watermark cannot be built, so the raw photo is discarded and
        // nothing else happens.
        if (TextUtils.isEmpty(mLocationAddress)) {
            FileUtil.delFile(mPhotoPath);
            return;
        }
        mActivity.showDialog(mActivity);
        // The compressed output gets its own new name, so the raw file and the compressed file can
        // be deleted separately.
        final String compressPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban
                .get(mActivity)
                .load(new File(mPhotoPath))
                .targetFilePath(compressPath)
                .addWaterMark(FieldUtil.getDateAndAddress(mLocationAddress))
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onSuccess(File file) {

                        // The raw photo is no longer needed once compression finishes, whether it
                        // succeeded or not.
                        FileUtil.delFile(mPhotoPath);
                        if (file == null || !file.exists() || file.length() <= 0) {
                            mView.showToast(R.string.new_add_client_file_not_exist_hint);
                            return;
                        }
                        String ossName = FileUtil.getFileName(file.getAbsolutePath());
                        // The OSS object key places the file under scanPromotion/ with the
                        // compressed file's name. The same key is later sent to the server as the
                        // photo path.
                        String buckPath = "scanPromotion/" + ossName;
                        mModel.uploadPicture(file.getAbsolutePath(), buckPath, new UploadPictureCallback(compressPath, buckPath));
                    }

                    @Override
                    public void onError(String message) {
                        FileUtil.delFile(mPhotoPath);
                        mActivity.cancelDialog();
                        mView.showToast(R.string.new_add_client_afresh_upload_hint);
                    }
                }).launch();
    }

    /**
     * Carries the local compressed path, deleted after the upload, and the object key, which is
     * passed on to addPicture.
     */
    class UploadPictureCallback implements IOSSCallback {

        private String materialPath;
        private String networkPath;

        /**
         * 压缩后照片上传的回调
         */
        public UploadPictureCallback(String materialPath, String networkPath) {
            this.materialPath = materialPath;
            this.networkPath = networkPath;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            // The compressed file is deleted after either upload outcome.
            FileUtil.delFile(materialPath);
            // Work photos are registered with type 3, which clockInDetail later sorts into the
            // work list. A tapped morning or afternoon slot instead passes its own attendance
            // type, 1 or 2.
            int rankNum = 3;
            if (mPhotoFlag == mView.amPmAdapter().photoFlag()) {
                PromotionPhotoBean bigPictureBean = mView.amPmAdapter().photoList().get(mPosition);
                rankNum = bigPictureBean.getAttendanceType();
            }
            // The progress dialog stays open until AddPhotoCallback finishes.
            mModel.addPicture(rankNum, networkPath, new AddPhotoCallback(networkPath));
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            FileUtil.delFile(materialPath);
            mActivity.cancelDialog();
            mView.showToast(R.string.add_active_upload_pic_fail_hint);
        }
    }

    class AddPhotoCallback extends OkHttpCallback {

        private String networkPath;

        public AddPhotoCallback(String networkPath) {
            this.networkPath = networkPath;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errCode, String msg) {
            super.onFailure(errCode, msg);
            mActivity.cancelDialog();
        }

        @Override
        public void onSuccess(String result, String msg) {
            mActivity.cancelDialog();
            // The server's reply becomes the bean that is shown in the list.
            PromotionPhotoBean bigPictureBean = GsonUtil.parseJsonWithGson(result, PromotionPhotoBean.class);
            if (mPhotoFlag == mView.amPmAdapter().photoFlag()) {
                // The new photo replaces the tapped slot at mPosition.
                mView.amPmAdapter().photoList().set(mPosition, bigPictureBean);
                mView.amPmAdapter().notifyDataSetChanged();
            } else {
                // The new work photo is inserted right after the camera entry at index 0. This
                // keeps the newest-first order that clockInDetail produces.
                mView.workAdapter().photoList().add(1, bigPictureBean);
                // Passing false makes the work header depend only on whether the chosen day is
                // today.
                todayClockFinish(false);
                mView.workAdapter().notifyDataSetChanged();
            }
            mView.showToast(R.string.new_add_client_upload_pic_success);
        }
    }

    /**
     * Desc: 提交打卡的回调
     */
    class SubmitClockInCallback extends OkHttpCallback {

        /**
         * Flag 1 loads the detail, flag 2 submits a clock-in, and flag 3 uploads the location.
         */
        private int mFlag;

        public SubmitClockInCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errCode, String msg) {
            super.onFailure(errCode, msg);
            mActivity.cancelDialog();
            // A failed location upload disarms isUploadLocation, so the next fix does not post
            // again.
            if (mFlag == 3) {
                isUploadLocation = false;
            }

        }

        @Override
        public void onSuccess(String result, String msg) {
            if (mFlag == 2) {
                // 提交打卡
                mView.showToast(R.string.work_clock_in_success_hint);
                // Updates the slots and labels first, then reloads the month so today's calendar
                // status reflects the new clock-in.
                clockInSuccess(result);
                requestMonthClockInStatus();
            } else if (mFlag == 1) {
                // 获取打卡详情
                mActivity.cancelDialog();
                // The detail reply rebuilds both photo lists for mChooseDay.
                clockInDetail(result);
            } else if (mFlag == 3) {
                isUploadLocation = false;
                mActivity.cancelDialog();
                mView.showToast(R.string.promotion_upload_location_success_hint);
            }
        }
    }

    class DBLocationListener extends BaseLocationListener {
        @Override
        public void receiveLocation(boolean isOffLineLocation, BDLocation location) {
            // The address is saved before anything else, because photoCompress and submitClockIn
            // both check it.
            mLocationAddress = location.getAddrStr();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            mView.setLocationAddress(mLocationAddress);
            // Location stops after the first fix, so each baiDuLocation call yields one result.
            BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
            if (isUploadLocation) {
                mActivity.showDialog(mActivity);
                // Coordinates are sent as "latitude,longitude", for example "30.5,114.3".
                mModel.requestSubmitLocation(latitude + "," + longitude, mLocationAddress,
                        new SubmitClockInCallback(3));
            } else {
                mView.showToast(R.string.location_success);
            }
        }
    }

    /**
     * Desc: 打卡成功之后展示打卡成功的布局
     */
    private void clockInSuccess(String data) {
        List<PromotionPhotoBean> photoList = mView.amPmAdapter().photoList();
        // The server's record lacks the photo URL and name, so they are copied from the matching
        // slot. Type 1 maps to index 0 and type 2 to index 1.
        PromotionPhotoBean promotionPhotoBean = GsonUtil.parseJsonWithGson(data, PromotionPhotoBean.class);
        int attendanceType = promotionPhotoBean.getAttendanceType();
        promotionPhotoBean.setPhotoUrl(photoList.get(attendanceType - 1).getPhotoUrl());
        promotionPhotoBean.setName(photoList.get(attendanceType - 1).getName());
        // A morning clock-in leaves the day unfinished. An afternoon clock-in finishes it and
        // switches the clock-in layout to its finished background.
        if (attendanceType == 1) {
            mView.setAMTimeAddress(mActivity.getText(R.string.work_clock_in_am) + "：" +
                    promotionPhotoBean.getAttendanceTime(), promotionPhotoBean.getAddress(), View.VISIBLE);
            isClockInFinish = false;
        } else {
            mView.setPMTimeAddress(mActivity.getText(R.string.work_clock_in_pm) + "：" +
                    promotionPhotoBean.getAttendanceTime(), promotionPhotoBean.getAddress(), View.VISIBLE);
            mView.clockInLLayout(false, R.mipmap.ic_work_clock_in_bg_finish);
            isClockInFinish = true;
        }
        // The work adapter is refreshed so its header reflects the new finished state.
        todayClockFinish(isClockInFinish);
        mView.workAdapter().notifyDataSetChanged();
        // The local slot is replaced with the server's record, which now carries an address, so
        // submitClockIn moves on to the next slot.
        photoList.set(attendanceType - 1, promotionPhotoBean);
        mView.amPmAdapter().notifyDataSetChanged();
    }

    /**
     * Desc: 进行日期选择时，获取打卡详情。
     */
    private void clockInDetail(String result) {

        try {
            // The reply is an array of photo records for the chosen day.
            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(result);
            List<PromotionPhotoBean> clockInList = new ArrayList<>();
            List<PromotionPhotoBean> workList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // Each record is serialized back to text so that Gson can parse it into a bean.
                String json = object instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) object) : object.toString();
                PromotionPhotoBean promotionPhotoBean = GsonUtil.parseJsonWithGson(json, PromotionPhotoBean.class);
                // 判断有没有工作照，工作照的rankNum是3，否则就是上下午打卡照片。
                int rankNum = promotionPhotoBean.getAttendanceType();
                // Types 1 and 2 are the morning and afternoon slots. Every other type goes to the
                // work list.
                if (rankNum == 1 || rankNum == 2) {
                    // 上下午打卡的照片，否则就是工作照图片
                    String address = promotionPhotoBean.getAddress();
                    if (rankNum == 1) {
                        promotionPhotoBean.setName(mActivity.getString(R.string.promotion_am_photo));
                        // A slot with an address is clocked in, so its time and address are shown.
                        // Otherwise a hint is shown and the address line is hidden.
                        if (!FieldUtil.isTextEmpty(address)) {
                            mView.setAMTimeAddress(mActivity.getText(R.string.work_clock_in_am) + "：" +
                                    promotionPhotoBean.getAttendanceTime(), promotionPhotoBean.getAddress(), View.VISIBLE);
                        } else {
                            mView.setAMTimeAddress(mActivity.getText(R.string.promotion_am_clock_in_hint).toString(), "", View
                                    .GONE);
                        }
                    } else {
                        promotionPhotoBean.setName(mActivity.getString(R.string.promotion_pm_photo));
                        if (!FieldUtil.isTextEmpty(address)) {
                            mView.setPMTimeAddress(mActivity.getText(R.string.work_clock_in_pm) + "：" +
                                    promotionPhotoBean.getAttendanceTime(), promotionPhotoBean.getAddress(), View.VISIBLE);
                        } else {
                            mView.setPMTimeAddress(mActivity.getText(R.string.promotion_pm_clock_in_hin).toString(), "", View
                                    .GONE);
                        }
                    }
                    clockInList.add(promotionPhotoBean);
                } else {
                    workList.add(promotionPhotoBean);
                }
            }

            List<PromotionPhotoBean> amPmList = mView.amPmAdapter().photoList();
            amPmList.clear();
            // With both slots present, the day counts as finished only when the second entry has
            // an address.
            if (clockInList.size() == 2) {
                // 如果长度等于2，说明上下午打卡照片都有。
                amPmList.addAll(clockInList);
                if (FieldUtil.isTextEmpty(clockInList.get(1).getAddress())) {
                    mView.clockInLLayout(true, R.mipmap.ic_work_clock_in_bg);
                    isClockInFinish = false;
                } else {
                    mView.clockInLLayout(false, R.mipmap.ic_work_clock_in_bg_finish);
                    isClockInFinish = true;
                }

            } else if (clockInList.size() == 1) {
                // 如果能走到这里，说明只进行了上午打卡。
                amPmList.addAll(clockInList);
                String format = mActivity.getString(R.string.promotion_pm_photo);
                amPmList.add(new PromotionPhotoBean(format, 2));
                mView.setPMTimeAddress(mActivity.getText(R.string.promotion_pm_clock_in_hin).toString(), "", View
                        .GONE);
                mView.clockInLLayout(true, R.mipmap.ic_work_clock_in_bg);
                isClockInFinish = false;
            } else {
                // 上下午打卡都没有打卡
                String format = mActivity.getString(R.string.promotion_am_photo);
                amPmList.add(new PromotionPhotoBean(format, 1));
                format = mActivity.getString(R.string.promotion_pm_photo);
                amPmList.add(new PromotionPhotoBean(format, 2));
                mView.setAMTimeAddress(mActivity.getText(R.string.promotion_am_clock_in_hint).toString(), "", View
                        .GONE);
                mView.setPMTimeAddress(mActivity.getText(R.string.promotion_pm_clock_in_hin).toString(), "", View
                        .GONE);
                mView.clockInLLayout(true, R.mipmap.ic_work_clock_in_bg);
                isClockInFinish = false;
            }
            // The work header updates only after isClockInFinish is settled for the day just
            // loaded.
            todayClockFinish(isClockInFinish);
            mView.amPmAdapter().notifyDataSetChanged();
            List<PromotionPhotoBean> photoList = mView.workAdapter().photoList();
            photoList.clear();
            // A blank first entry serves as the camera tile. onItemClick shifts work indices by
            // one to account for it.
            photoList.add(new PromotionPhotoBean());
            // Work photos are sorted in descending getInserted order, so the newest comes first.
            Collections.sort(workList, new Comparator<PromotionPhotoBean>() {
                @Override
                public int compare(PromotionPhotoBean o1, PromotionPhotoBean o2) {
                    return o2.getInserted().compareTo(o1.getInserted());
                }
            });
            mView.workAdapter().photoList().addAll(1, workList);
            mView.workAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Desc: 获取打卡状态之后设置到相应日期上。
     */
    class MonthStatusCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errCode, String msg) {
            super.onFailure(errCode, msg);
            mActivity.cancelDialog();
        }

        @Override
        public void onSuccess(String result, String msg) {
            mActivity.cancelDialog();
            try {
                List<CalendarBean> calendarList = mView.calendarList();
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                // Each of the three arrays lists date strings that share one status.
                JSONArray normalArray = jsonObject.optJSONArray("normal");
                JSONArray abnormalArray = jsonObject.optJSONArray("abnormal");
                JSONArray emptyArray = jsonObject.optJSONArray("empty");
                // The arrays are applied in order, so a date present in several arrays ends with
                // the status of the last one, "empty".
                clockInStatus(normalArray, calendarList, CalendarBean.NORMAL_FLAG);
                clockInStatus(abnormalArray, calendarList, CalendarBean.ABNORMAL_FLAG);
                clockInStatus(emptyArray, calendarList, CalendarBean.NOT_CLOCK_IN_FLAG);
                mView.setCalendarList(calendarList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Desc: 集合转数组
     */
    public static ArrayList<String> toPhotoArrayList(List<PromotionPhotoBean> bigPictures) {
        ArrayList<String> photoList = new ArrayList<>();
        for (PromotionPhotoBean bigPicture : bigPictures) {
            String photoUrl = bigPicture.getPhotoUrl();
            // Entries without a URL are skipped, so the returned indices can be smaller than the
            // list indices.
            if (!TextUtils.isEmpty(photoUrl)) {
                photoList.add(photoUrl);
            }
        }
        return photoList;
    }

    /**
     * Desc: 设置打卡状态
     */
    public void clockInStatus(JSONArray jsonArray, List<CalendarBean> calendarList, int flag) {
        // A missing or empty array leaves the calendar unchanged.
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }
        String time;
        for (int i = 0; i < jsonArray.length(); i++) {
            time = jsonArray.optString(i);
            for (CalendarBean calendarBean : calendarList) {
                // Dates must match the calendar entry's date string exactly. Every matching entry
                // is updated, not only the first.
                if (time.equals(calendarBean.getDate())) {
                    calendarBean.setClockInStatus(flag);
                }
            }
        }
    }

    /**
     * Desc: 当天是否已经完成打卡动作，如果完成了，改变adapter中工作照的头布局
     */
    private void todayClockFinish(boolean isClockInFinish) {
        // Any day other than today counts as finished, which disables work-photo adding. For
        // example, when viewing yesterday, isFinish is true even if the flag passed in is false.
        boolean isFinish = !mToday.equals(mChooseDay) || isClockInFinish;
        mView.workAdapter().setClockInFinish(isFinish);
    }
}
