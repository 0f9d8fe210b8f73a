/*
 * Backs a screen that records a marketing activity for one client. It loads the client's activity
 * list when it is built, lets the user choose an activity and then a sub-activity from wheel
 * popups, and shows or marks form sections by the sub-activity's requirement codes. A photo slot
 * first gets a location if no address is cached, then goes to the album or camera, then
 * compression (watermarked for camera shots), then an Alibaba Cloud OSS upload that writes the
 * remote path into that slot's bean. Submission checks the same requirement codes and sends photos
 * as a JSON array. Callbacks share state through mPhotoPath, mPhotoPosition, mCurrentAddress,
 * isLocationSuccess and mActivePosition.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.active.AddActiveActivity;
import com.velvilin.jxbfield.activities.active.MarketingActiveActivity;
import com.velvilin.jxbfield.beans.activebean.ActiveListBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.model.MarketingActiveModel;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddActivePresenter implements MarketingActiveContract.IAddActivePresenter {

    private MarketingActiveContract.IAddActiveView mView;
    private MarketingActiveModel mModel;
    /**
     * Filled only by ClientActiveListCallback; popup positions index into it directly, because
     * mActiveArray is built in the same order.
     */
    private ArrayList<ActiveListBean> mActiveList = new ArrayList<>();

    /**
     * Set when an activity is picked from the first popup; returned by activeId().
     */
    private int mActiveId;
    /**
     * Stays 0 until a sub-activity is applied by subActive, and requestSubmitActive refuses to
     * submit while it is 0.
     */
    private int mSubActiveId;

    private BaseLocationListener mLocationListener;
    private LocationClient mLocationClient;

    private AddActiveActivity mActivity;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    private WheelOnePopup mWheelOnePopup;

    /**
     * Built once from mActiveList and reused while non-empty, while mSubActiveArray is rebuilt on
     * each sub-activity popup.
     */
    private String[] mActiveArray;
    private String[] mSubActiveArray;

    /**
     * Index in mActiveList of the chosen activity; subActive and subActiveName read their
     * sub-activity list through it.
     */
    private int mActivePosition;

    /**
     * Codes are matched with contains: "1" is dates, "2" is photos, "3" is remark; mRequireItemSub
     * decides which sections show, for example "1,3" shows dates and remark but hides photos.
     */
    private String mRequireItemSub;
    /**
     * Same codes as mRequireItemSub, but these mark sections as mandatory and are enforced in
     * requestSubmitActive.
     */
    private String mRequireItemSubRequired;

    /**
     * Source file for the next compression: the camera's target file, or the first photo chosen in
     * the album.
     */
    private String mPhotoPath;
    /**
     * Cached after the first location result, so later photo taps skip locating; it is also used
     * in the camera watermark.
     */
    private String mCurrentAddress;
    private boolean isLocationSuccess;
    /**
     * Photo slot that the next finished upload writes into, read when the upload completes, not
     * when it starts.
     */
    private int mPhotoPosition;

    public AddActivePresenter(AddActiveActivity activity, MarketingActiveContract.IAddActiveView view) {
        mActivity = activity;
        mView = view;
        mModel = new MarketingActiveModel();
        // The list arrives asynchronously; until then chooseActiveName only shows the no-activity
        // toast.
        mModel.requestClientActiveList(mView.clientId(), new ClientActiveListCallback());
    }


    @Override
    public void requestSubmitActive() {
        try {
            // Checks run in this order, and the first failure shows one toast and stops:
            // sub-activity chosen, dates if code "1", each needed photo, photos if code "2",
            // remark if code "3".
            if (mSubActiveId == 0) {
                mView.showToast(R.string.add_active_choose_active_name_hint);
                return;
            }

            if (!FieldUtil.isTextEmpty(mRequireItemSubRequired) && mRequireItemSubRequired.contains("1")) {
                // Dates are only checked when code "1" is mandatory; otherwise whatever the view
                // holds, even empty, is sent as is.
                if (TextUtils.isEmpty(mView.getStartTime()) || TextUtils.isEmpty(mView.getEndTime())) {
                    mView.showToast(R.string.wait_check_date_error_hint);
                    return;
                }

                // A start/end pair rejected by DateTimeUtil gets the same toast as a missing date.
                if (!DateTimeUtil.startEndDateCompare(mView.getStartTime(), mView.getEndTime())) {
                    mView.showToast(R.string.wait_check_date_error_hint);
                    return;
                }
            }

            JSONArray array = new JSONArray();
            List<ActivePhotoBean> list = mView.photoList();
            if (!FieldUtil.listIsNull(list)) {
                // Each slot becomes one {id, name, url, need} entry; optional slots with no photo
                // are still sent, with an empty url.
                for (ActivePhotoBean bean : list) {
                    JSONObject object = new JSONObject();
                    String photoPath = bean.getPhotoPath();
                    int need = bean.getNeed();
                    // need == 1 marks a slot that must have a photo before submitting.
                    if (need == 1 && TextUtils.isEmpty(photoPath)) {
                        mView.showToast(R.string.add_active_no_photo_hint);
                        return;
                    }
                    object.put("id", bean.getId()).put("name", bean.getName());
                    object.put("url", photoPath).put("need", need);
                    array.put(object);
                }

                if (array.length() == 0) {
                    mView.showToast(R.string.add_active_no_photo_hint);
                    return;
                }
            }

            if (!FieldUtil.isTextEmpty(mRequireItemSubRequired) && mRequireItemSubRequired.contains("2")) {
                // The count includes entries whose url is empty, so this only looks at how many
                // slots were turned into entries.
                if (array.length() == 0) {
                    mView.showToast(R.string.add_active_no_photo_hint);
                    return;
                }
            }

            String remark = mView.remark();
            if (TextUtils.isEmpty(remark)) {
                if (!FieldUtil.isTextEmpty(mRequireItemSubRequired) && mRequireItemSubRequired.contains("3")) {
                    mView.showToast(R.string.add_active_add_remark);
                    return;
                } else {
                    // An optional remark is sent as an empty string rather than as null.
                    remark = "";
                }
            }

            // The dialog stays up until SubmitActiveCallback closes it on success or failure.
            mActivity.showDialog(mActivity);
            mModel.requestSubmitActive(mView.clientId(), mSubActiveId, array, mView.getStartTime(), mView.getEndTime(), remark, mView.isGeneratingProcess(), new SubmitActiveCallback());
        } catch (JSONException e) {
            // Only the JSON building can throw here, and that happens before the dialog opens, so
            // nothing is left showing; the user just gets no feedback.
            e.printStackTrace();
        }
    }


    @Override
    public int activeId() {
        return mActiveId;
    }

    @Override
    public int subActiveId() {
        return mSubActiveId;
    }


    @Override
    public void onDestroy() {
        // Stops a location request still running if the screen closes before a result arrives.
        BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
        mLocationClient = null;
        mLocationListener = null;
    }


    @Override
    public void takePhoto(final int position) {
        // Stored first so the upload callback knows which slot to fill, even when the slot is only
        // handled after the location result.
        mPhotoPosition = position;
        // First tap: locate, then DBLocationListener continues with takePhotoOrPreviewBigPic;
        // later taps, with an address cached, go straight there.
        if (TextUtils.isEmpty(mCurrentAddress)) {
            mLocationListener = new DBLocationListener(mActivity, position);
            mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
        } else {
            takePhotoOrPreviewBigPic(position);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from the camera launched in selectStorePhoto; mPhotoPath already holds its
        // target file.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (!isLocationSuccess) {
                // A failed location still lets the photo through; it is only warned about, and the
                // watermark uses whatever address was cached.
                mView.showToast(R.string.add_active_location_fail_no_water);
            }
            photoCompress(1);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The picker is limited to one photo, so only the first path is used.
            ArrayList<String> selectedPhotos = XBPhotoPickerActivity.getSelectedPhotos(data);
            mPhotoPath = selectedPhotos.get(0);
            photoCompress(2);
        }
    }


    @Override
    public void delPhoto(int position) {
        List<ActivePhotoBean> list = mView.photoList();
        // Only the local path is cleared; the uploaded file is left as it is, and submit sends
        // this slot with an empty url.
        ActivePhotoBean bean = list.get(position);
        bean.setPhotoPath("");
        mView.notifyAdapter();
    }


    @Override
    public void showDatePopup(View v, TextView tv) {
        mActivity.datePicker(v, tv);
    }


    @Override
    public void chooseActiveName() {
        activeName();
    }


    @Override
    public void chooseActiveSubName(int position) {
        // A sub-activity can only be picked after an activity name is shown in the view.
        if (TextUtils.isEmpty(mView.getActiveName())) {
            mView.showToast(R.string.add_active_choose_active_name_hint);
            return;
        }

        // position is passed as the type: 1 lists sub-activity numbers, any other value lists
        // names.
        subActiveName(position);
    }


    /**
     * 该位置没有照片时选择照片，否则预览所有已有照片
     */
    private void takePhotoOrPreviewBigPic(int position) {
        List<ActivePhotoBean> list = mView.photoList();
        ActivePhotoBean bean = list.get(position);
        String photoPath = bean.getPhotoPath();
        // An empty slot opens the album/camera menu; a filled one opens a preview of every filled
        // slot.
        if (TextUtils.isEmpty(photoPath)) {
            selectStorePhoto();
        } else {
            ArrayList<String> imgList = new ArrayList<>();
            // Empty slots are skipped, so the preview holds only photos that exist, in slot order.
            for (ActivePhotoBean photoBean : list) {
                String path = photoBean.getPhotoPath();
                if (!TextUtils.isEmpty(path)) {
                    imgList.add(path);
                }
            }
            PreviewPhotoActivity.startActivity(mActivity, imgList, true);
        }
    }


    /**
     * type 1 is a camera shot (watermarked with date and address, raw file deleted); type 2 is an
     * album photo (no watermark, original kept).
     */
    public void photoCompress(int type) {
        mActivity.showDialog(mActivity);
        // Each compression writes to a fresh file name; the same name is reused as the upload key
        // under "merchantAvatar/".
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        if (type == 1) {
            Luban.get(mActivity).load(new File(mPhotoPath)).targetFilePath(picturePath).addWaterMark(FieldUtil.getDateAndAddress(mCurrentAddress))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // The raw camera file is deleted in both callbacks, so a failed
                            // compression needs a new shot.
                            FileUtil.delFile(mPhotoPath);
                            // A missing or zero-length output is treated as a failure and the
                            // dialog is closed here, because no upload follows.
                            if (file != null && file.exists() && file.length() > 0) {
                                String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                                mModel.uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                            } else {
                                mActivity.cancelDialog();
                                mView.showToast(R.string.new_add_client_file_not_exist_hint);
                            }
                        }

                        @Override
                        public void onError(String errMsg) {
                            FileUtil.delFile(mPhotoPath);
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();
        } else {
            // Same steps as above but without watermark or deleting the source, since the album
            // file is the user's own.
            Luban.get(mActivity).load(new File(mPhotoPath)).targetFilePath(picturePath).setCompressListener(new OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    if (file != null && file.exists() && file.length() > 0) {
                        String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                        mModel.uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                    } else {
                        mActivity.cancelDialog();
                        mView.showToast(R.string.new_add_client_file_not_exist_hint);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    mActivity.cancelDialog();
                    mView.showToast(R.string.new_add_client_afresh_upload_hint);
                }
            }).launch();
        }
    }


    /**
     * flag 1 fills the activity popup and flag 2 the sub-activity popup; both share
     * mWheelOnePopup.
     */
    private void chooseActivePopup(final int flag, String[] activeArray) {
        mWheelOnePopup = new WheelOnePopup(mActivity, activeArray, mView.titleView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String itemName = mWheelOnePopup.getItemName();
                mWheelOnePopup.dismiss();
                // Choosing an activity records its index and id and then applies the first
                // sub-activity, so the form is never left on a sub-activity of another activity.
                if (flag == 1) {
                    mView.activeName(itemName);
                    mActivePosition = mWheelOnePopup.getPosition();
                    mActiveId = mActiveList.get(mActivePosition).getCampaignId();
                    //设置子活动为默认的第一个
                    if (!FieldUtil.listIsNull(mActiveList.get(mActivePosition).getCampaignSubList())) {
                        subActive(0);
                    }
                } else {
                    // The popup position indexes the current activity's sub list, since
                    // mSubActiveArray was built from it in order.
                    subActive(mWheelOnePopup.getPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    private void subActive(int position) {
        // Reads from the activity at mActivePosition, so that must be set before any sub-activity
        // is applied.
        ActiveListBean.CampaignSubListBean subBean = mActiveList.get(mActivePosition).getCampaignSubList().get(position);
        mSubActiveId = subBean.getId();
        mView.subActiveName(subBean.getNum(), subBean.getName());
        // Replaces the photo slots with this sub-activity's slot list, so photos taken for an
        // earlier choice are no longer in the form.
        mView.setPhotoList(subBean.getCampaignPhotoSubs());

        mRequireItemSub = subBean.getRequireItemSub();
        mRequireItemSubRequired = subBean.getRequireItemSubRequired();
        // With no mandatory codes all three red markers are hidden; otherwise each marker follows
        // its own code.
        if (TextUtils.isEmpty(mRequireItemSubRequired)) {
            mView.dateRedVisibility(View.GONE);
            mView.photoRedVisibility(View.GONE);
            mView.remarkRedVisibility(View.GONE);
        } else {
            if (mRequireItemSubRequired.contains("1")) {
                mView.dateRedVisibility(View.VISIBLE);
            } else {
                mView.dateRedVisibility(View.GONE);
            }
            if (mRequireItemSubRequired.contains("2")) {
                mView.photoRedVisibility(View.VISIBLE);
            } else {
                mView.photoRedVisibility(View.GONE);
            }
            if (mRequireItemSubRequired.contains("3")) {
                mView.remarkRedVisibility(View.VISIBLE);
            } else {
                mView.remarkRedVisibility(View.GONE);
            }
        }

        // With no visibility codes the whole time/photo block is hidden; otherwise the block shows
        // and each section follows its code.
        if (FieldUtil.isTextEmpty(mRequireItemSub)) {
            mView.setTimePhotoLLayoutVisibility(View.GONE);
        } else {
            mView.setTimePhotoLLayoutVisibility(View.VISIBLE);
            if (mRequireItemSub.contains("1")) {
                mView.setTimeLLayoutVisibility(View.VISIBLE);
            } else {
                mView.setTimeLLayoutVisibility(View.GONE);
            }
            if (mRequireItemSub.contains("2")) {
                mView.setPhotoLLayoutVisibility(View.VISIBLE);
            } else {
                mView.setPhotoLLayoutVisibility(View.GONE);
            }
            if (mRequireItemSub.contains("3")) {
                mView.setRemarkLLayoutVisibility(View.VISIBLE);
            } else {
                mView.setRemarkLLayoutVisibility(View.GONE);
            }
        }
    }


    private void activeName() {
        // Empty until the list request in the constructor has returned.
        if (FieldUtil.listIsNull(mActiveList)) {
            mView.showToast(R.string.marketing_active_no_active_hint);
            return;
        }

        // Names are copied once; the array is not rebuilt while it is non-empty.
        if (mActiveArray == null || mActiveArray.length == 0) {
            int size = mActiveList.size();
            mActiveArray = new String[size];
            for (int i = 0; i < size; i++) {
                ActiveListBean bean = mActiveList.get(i);
                mActiveArray[i] = bean.getCampaignName();
            }
        }

        chooseActivePopup(1, mActiveArray);
    }


    private void subActiveName(int type) {
        if (FieldUtil.listIsNull(mActiveList)) {
            return;
        }

        // Uses the sub list of the activity last picked, and index 0 until one is picked.
        List<ActiveListBean.CampaignSubListBean> campaignSubList = mActiveList.get(mActivePosition).getCampaignSubList();
        if (FieldUtil.listIsNull(campaignSubList)) {
            mView.showToast(R.string.marketing_active_no_sub_active_hint);
            return;
        }

        int size = campaignSubList.size();
        // Rebuilt on each call, because the chosen activity may have changed since the last popup.
        mSubActiveArray = new String[size];
        for (int i = 0; i < size; i++) {
            ActiveListBean.CampaignSubListBean bean = campaignSubList.get(i);
            if (type == 1) {
                mSubActiveArray[i] = bean.getNum();
            } else {
                mSubActiveArray[i] = bean.getName();
            }
        }

        chooseActivePopup(2, mSubActiveArray);
    }


    private void selectStorePhoto() {
        // Menu rows: 0 album, 1 camera, 2 cancel, which only closes the menu.
        String[] UserIcon = {
                mActivity.getString(R.string.new_add_client_photo),
                mActivity.getString(R.string.new_add_client_camera),
                mActivity.getString(R.string.cancel)
        };

        mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, UserIcon, mView.titleView(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (position == 0) {
                    File dirFile = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
                    Intent intent = new XBPhotoPickerActivity.IntentBuilder(mActivity)
                            .cameraFileDir(null)
                            .maxChooseCount(1)
                            .selectedPhotos(null)
                            .pauseOnScroll(false)
                            .build();
                    // Request code 2 sends the result to the album branch of onActivityResult.
                    mActivity.startActivityForResult(intent, 2);
                } else if (position == 1) {
                    // The camera's target path is set before launching, so onActivityResult with
                    // code 1 can find the shot.
                    mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                    IntentUtil.openCamera(mActivity, mPhotoPath, 1);
                }
                mBottomMenu.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    /**
     * Replaces the list in place, so mActiveList keeps the same object as the presenter's other
     * methods.
     */
    class ClientActiveListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onSuccess(String data, String message) {
            List<ActiveListBean> list = GsonUtil.parseJsonArrayWithGson(data, ActiveListBean.class);
            mActiveList.clear();
            mActiveList.addAll(list);
        }
    }


    /**
     * Closes the dialog in both outcomes; onFailure also lets the base class handle the error
     * first.
     */
    class SubmitActiveCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            mActivity.cancelDialog();
        }

        @Override
        public void onSuccess(String data, String message) {
            mActivity.cancelDialog();
            mView.showToast(R.string.add_active_submit_success_hint);
            // enterFlag 2 hands an OK result back to the caller; otherwise it opens the activity
            // list for this client with newEnterFlag 1, built from the client's fields. Both ways
            // finish this screen.
            if (mView.enterFlag() == 2) {
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                MarketIngActiveBean topBean = new MarketIngActiveBean();
                topBean.setMerchantId(mView.clientBean().getMerchantId());
                topBean.setName(mView.clientBean().getName());
                topBean.setAvatar(mView.clientBean().getAvatar());
                topBean.setAddress(mView.clientBean().getAddress());
                topBean.setOwner(mView.clientBean().getOwner());
                topBean.setMobilephone(mView.clientBean().getMobilephone());
                Intent intent = new Intent(mActivity, MarketingActiveActivity.class);
                intent.putExtra("newEnterFlag", 1);
                intent.putExtra("marketIngActiveBean", topBean);
                mActivity.startActivity(intent);
            }
            mActivity.finish();
        }
    }


    /**
     * 图片上传阿里云返回码
     */
    class UploadPictureCallback implements IOSSCallback {

        /**
         * Local compressed file, deleted after the upload whatever the outcome.
         */
        private String picturePath;
        /**
         * Object key sent to OSS; on success it becomes the slot's photo path and later the "url"
         * sent on submit.
         */
        private String networkPath;

        public UploadPictureCallback(String picturePath, String networkPath) {
            this.picturePath = picturePath;
            this.networkPath = networkPath;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            // Writes into the slot at mPhotoPosition as it is at completion, which is the slot
            // tapped last.
            mView.photoList().get(mPhotoPosition).setPhotoPath(networkPath);
            mView.notifyAdapter();
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            // On failure the slot keeps its previous path and only the temporary file is removed.
            FileUtil.delFile(picturePath);
            mActivity.cancelDialog();
            mView.showToast(R.string.add_active_upload_pic_fail_hint);
        }
    }


    class DBLocationListener extends BaseLocationListener {

        /**
         * Slot to resume with once the location arrives.
         */
        private int mPosition;

        public DBLocationListener(Context context, int position) {
            mPosition = position;
        }

        @Override
        public void receiveLocation(boolean isSuccess, BDLocation location) {
            isLocationSuccess = isSuccess;
            // Cached even when isSuccess is false; once non-empty it stops later taps from
            // locating again.
            mCurrentAddress = location.getAddrStr();

            // Continues the tap that started locating, with the address now cached.
            takePhotoOrPreviewBigPic(mPosition);

            // One fix is enough, so the client is stopped and both references cleared, and
            // onDestroy does not stop it a second time.
            BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
            mLocationClient = null;
            mLocationListener = null;
        }
    }
}
