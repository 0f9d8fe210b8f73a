/*
 * Drives the screen where a suspected fake product is completed. It keeps a box count and a bottle
 * count, with the bottle count capped by a limit taken from product JSON, opens the camera for
 * four photos (bottle body, outer code, production batch, bottle bottom), and hands each photo to
 * an upload service. The photos are tracked in database rows keyed 1 to 4:
 * startServiceAndUploadPicture writes them, and initPictures and saveDataAndComplete read their
 * upload-success paths. Upload results arrive as broadcasts with the FAKE_PIC_CATION action at a
 * receiver registered in the constructor, which swaps the spinning status icon for a tick or a
 * cross. bindView must run before caculate or saveDataAndComplete, and ondestory must run to
 * unregister the receiver.
 */
package com.velvilin.jxbfield.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OpenScanQRActivity;
import com.velvilin.jxbfield.activities.fake.FakeReportCompleteActivity;
import com.velvilin.jxbfield.beans.AddFakeProductBean;
import com.velvilin.jxbfield.beans.FakePhotoBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.contracts.FakeReportCompleteContract;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.service.FakeUploadPicureService;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.widget.SearchEditTextView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class FakeReportCompletePresenter implements FakeReportCompleteContract.IFakeReportCompletePresenter, FakeReportCompleteContract.IFakeReportCompleteView {

    private FakeReportCompleteActivity mActivity;
    private FakeReportCompleteContract.IFakeReportCompleteView mView;
    /**
     * Set by caculate and read by the bottle-field watcher and the increment step; it stays 0
     * until a product JSON has been parsed.
     */
    private int max_num; //maxnum小瓶规格数值
    private ImageView mImageView;
    private FrameLayout mFramelayout;
    private EditText mMaxNum;
    private EditText mSmallNum;
    private ImageView mIsnPicture;
    private ImageView mOutcodePicture;
    private ImageView mProductionBatchPicture;
    private ImageView mPuntPicture;
    private String maxNumString;
    private String smallNumString;
    /**
     * Local photo paths are set only when the camera is opened for that slot, so they are empty in
     * a new presenter and uploadPicture then asks for a new photo.
     */
    private String mIsnPicturePath;
    private String mOutcodePicturePath;
    private String mProductionBatchPicturePath;
    private String mPuntPicturePath;
    private FakeUploadPictureReceiver fakeUploadPictureReceiver;
    /**
     * Both counts are parsed from the two input fields in saveDataAndComplete, and an empty field
     * counts as 0.
     */
    private int bottleNum;
    private int boxNum;
    /**
     * caculate runs once per adjustment, and this flag keeps it from stacking a new watcher on the
     * bottle field each time.
     */
    private boolean smallNumWatcherAdded;
    /**
     * Intent action the upload receiver filters on; a sender must use this exact string and put
     * the id, uploadTag and fakePicPath extras.
     */
    public static final String FAKE_PIC_CATION = "com.velvilin.jxbfield.activities.fake.FakeReportCompleteActivity";

    public FakeReportCompletePresenter(FakeReportCompleteActivity activity, FakeReportCompleteContract.IFakeReportCompleteView view) {
        mActivity = activity;
        mView = view;
        // The receiver is registered at construction, so each presenter needs one matching
        // ondestory call.
        initBroadCast();
    }

    private void initBroadCast() {
        fakeUploadPictureReceiver = new FakeUploadPictureReceiver();
        IntentFilter filter = new IntentFilter(FAKE_PIC_CATION);
        mActivity.registerReceiver(fakeUploadPictureReceiver, filter);
    }
    class FakeUploadPictureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When extras are missing, id falls back to 0 and uploadTag to -1; these match no case
            // in UpdateUi, so such a broadcast changes nothing on screen.
            int id = intent.getIntExtra("id", 0);
            int uploadTag = intent.getIntExtra("uploadTag", -1);
            String fakePicPath = intent.getStringExtra("fakePicPath");
            UpdateUi(id,uploadTag,fakePicPath);
        }
    }
    /**
     * Resets the indicator of the slot the result is for, as the screen now shows it, whichever
     * slot was passed to showUploadStatus last. uploadTag 0 means success and 1 means failure.
     */
    private void UpdateUi(int id, int uploadTag, String fakePicPath) {
        // Each case looks up that slot's own frame and status icon by resource id and stores them
        // in mFramelayout and mImageView, so a result lands on its own slot even if another upload
        // started later; ids 1 to 4 are the slot numbers passed to startServiceAndUploadPicture.
        switch (id){
            case 1:
                mFramelayout = mActivity.findViewById(R.id.take_photo_isn_fl);
                mImageView = mActivity.findViewById(R.id.take_photo_isn_status_iv);
                // On success the spin started by startAnimation stops, the grey loading background
                // becomes fully transparent, and the tick icon and a toast appear; failure does
                // the same with the error icon, and any other tag changes nothing.
                if (uploadTag==0){
                    mImageView.clearAnimation();
                    mFramelayout.setBackgroundColor(Color.argb(0,0,0,0));
                    mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_input_correct));
                    ToastUtil.show(mActivity,"内码图上传成功");
                }
                else if (uploadTag==1){
                    mImageView.clearAnimation();
                    mFramelayout.setBackgroundColor(Color.argb(0,0,0,0));
                    mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_input_err));
                    ToastUtil.show(mActivity,"内码图上传失败");
                }
                break;
            case 2:
                mFramelayout = mActivity.findViewById(R.id.take_photo_outercode_fl);
                mImageView = mActivity.findViewById(R.id.take_photo_outercode_status_iv);
                if (uploadTag==0){
                    mImageView.clearAnimation();
                    mFramelayout.setBackgroundColor(Color.argb(0,0,0,0));
                    mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_input_correct));
                    ToastUtil.show(mActivity,"外码图上传成功");
                }
                else if (uploadTag==1){
                    mImageView.clearAnimation();
                    mFramelayout.setBackgroundColor(Color.argb(0,0,0,0));
                    mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_input_err));
                    ToastUtil.show(mActivity,"外码图上传失败");
                }
                break;
            case 3:
                mFramelayout = mActivity.findViewById(R.id.take_photo_production_batch_fl);
                mImageView = mActivity.findViewById(R.id.take_photo_production_batch_status_iv);
                if (uploadTag==0){
                    mImageView.clearAnimation();
                    mFramelayout.setBackgroundColor(Color.argb(0,0,0,0));
                    mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_input_correct));
                    ToastUtil.show(mActivity,"生产批次图上传成功");
                }
                else if (uploadTag==1){
                    mImageView.clearAnimation();
                    mFramelayout.setBackgroundColor(Color.argb(0,0,0,0));
                    mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_input_err));
                    ToastUtil.show(mActivity,"生产批次图上传失败");
                }
                break;
            case 4:
                mFramelayout = mActivity.findViewById(R.id.take_photo_punt_fl);
                mImageView = mActivity.findViewById(R.id.take_photo_punt_status_iv);
                if (uploadTag==0){
                    mImageView.clearAnimation();
                    mFramelayout.setBackgroundColor(Color.argb(0,0,0,0));
                    mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_input_correct));
                    ToastUtil.show(mActivity,"瓶底图上传成功");
                }
                else if (uploadTag==1){
                    mImageView.clearAnimation();
                    mFramelayout.setBackgroundColor(Color.argb(0,0,0,0));
                    mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_input_err));
                    ToastUtil.show(mActivity,"瓶底图上传失败");
                }
                break;
        }
    }


    @Override
    public void requestClient() {

    }


    /**
     * caculate first derives the bottle limit from the product JSON, then applies one step: type 1
     * and 2 decrement and increment the box count, and type 3 and 4 do the same for the bottle
     * count.
     */
    @Override
    public void caculate(int type, String json) {
        try {
            JSONObject mJSONObject = NBSJSONObjectInstrumentation.init(json);
            String max_name = (String) mJSONObject.get("max_name");
            String min_name = (String) mJSONObject.get("min_name");
            int center_number = (int) mJSONObject.get("center_number");
            int min_number = (int) mJSONObject.get("min_number");
            // The limit is one less than the product of the two numbers: center_number 6 and
            // min_number 4 give 6*4-1 = 23, while with center_number 0 only min_number counts, so
            // min_number 12 gives 11.
            if (center_number == 0) {
                max_num = min_number - 1;
            } else {
                max_num = (center_number * min_number) - 1;
            }
            // The watcher reads the max_num field on every change, so a limit recomputed by a
            // later call still applies without adding another watcher.
            if (!smallNumWatcherAdded) {
            smallNumWatcherAdded = true;
            mSmallNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null && !TextUtils.isEmpty(s.toString())) {
                        // Typed text above the limit is replaced by max_num. That setText fires
                        // this callback again, but max_num is not above itself, so the second pass
                        // stops. With limit 23, typing 30 leaves 23.
                        if (Integer.parseInt(s.toString()) > max_num) {
                            ToastUtil.show(mActivity, "最大规格不能超过" + max_num);
                            mSmallNum.setText(max_num + "");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            }
        } catch (JSONException e) {
            // On bad JSON the stack trace is printed and the step below still runs with the
            // previous max_num, which is 0 before any successful parse.
            e.printStackTrace();
        }
        switch (type) {
            case 1:
                // Each step reads the field text anew, so typed values and stepped values share
                // one count.
                maxNumString = mMaxNum.getText().toString();
                if (TextUtils.isEmpty(maxNumString)) {
                    return;
                }
                int mnum = Integer.parseInt(maxNumString);
                // Decrementing stops at 0: 1 becomes 0, while 0 or a negative value is left as it
                // is.
                if (mnum <= 0) {
                    return;
                }
                mnum--;
                mMaxNum.setText(mnum + "");
                break;
            case 2:
                maxNumString = mMaxNum.getText().toString();
                if (TextUtils.isEmpty(maxNumString)) {
                    // An empty field starts at 1 instead of being incremented, and the box count
                    // has no upper limit here.
                    mMaxNum.setText("1");
                } else {
                    int jnum = Integer.parseInt(maxNumString);
                    jnum++;
                    mMaxNum.setText(jnum + "");
                }
                break;
            case 3:
                smallNumString = mSmallNum.getText().toString();
                if (TextUtils.isEmpty(smallNumString)) {
                    return;
                }
                int snum = Integer.parseInt(smallNumString);
                if (snum <= 0) {
                    return;
                }
                snum--;
                mSmallNum.setText(snum + "");
                break;
            case 4:
                smallNumString = mSmallNum.getText().toString();
                if (TextUtils.isEmpty(smallNumString)) {
                    mSmallNum.setText("1");
                } else {
                    int jsnum = Integer.parseInt(smallNumString);
                    // The bottle count only grows while it is below max_num: with limit 23, 22
                    // becomes 23, and 23 stays 23 with a toast.
                    if (jsnum < max_num) {
                        jsnum++;
                        mSmallNum.setText(jsnum + "");
                    } else {
                        ToastUtil.show(mActivity, "最大规格不能超过" + max_num);
                    }
                }
                break;
        }
    }

    /**
     * For each photo slot this makes a fresh compressed-picture path, keeps it in that slot's
     * field and opens the camera to write there, with the slot constant as the request code. An
     * empty path opens nothing, and retaking a photo replaces the kept path.
     */
    @Override
    public void requestTakePhotoPermission(int type) {
        //持久化存储的照片路径
        switch (type) {
            case FakeReportCompleteActivity.ISN:
                //瓶身照片
               mIsnPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                if (!TextUtils.isEmpty(mIsnPicturePath)) {
                    IntentUtil.openCamera(mActivity, mIsnPicturePath, FakeReportCompleteActivity.ISN);
                }
                break;
            case FakeReportCompleteActivity.OUTCODE:
                //外码
                 mOutcodePicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                if (!TextUtils.isEmpty(mOutcodePicturePath)) {
                    IntentUtil.openCamera(mActivity, mOutcodePicturePath, FakeReportCompleteActivity.OUTCODE);
                }
                break;
            case FakeReportCompleteActivity.PRODUCTION_BATCH:
                //生产批次
                mProductionBatchPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                if (!TextUtils.isEmpty(mProductionBatchPicturePath)) {
                    IntentUtil.openCamera(mActivity, mProductionBatchPicturePath, FakeReportCompleteActivity.PRODUCTION_BATCH);
                }
                break;
            case FakeReportCompleteActivity.PUNT:
                //瓶底
                mPuntPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                if (!TextUtils.isEmpty(mPuntPicturePath)) {
                    IntentUtil.openCamera(mActivity, mPuntPicturePath, FakeReportCompleteActivity.PUNT);
                }
                break;
            case FakeReportCompleteActivity.SCAN_CODE:
                //扫描外码
                Intent intent = new Intent(mActivity, OpenScanQRActivity.class);
                intent.putExtra("enterFlag", 4);
                mActivity.startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Slot numbers 1 to 4 are also the database row keys and the broadcast id, so they must stay
     * in step with UpdateUi, initPictures and saveDataAndComplete.
     */
    @Override
    public void uploadPicture(int type) {
        switch (type) {
            case 1:
                //瓶身照片
                if (TextUtils.isEmpty(mIsnPicturePath)) {
                    ToastUtil.show(mActivity, "未找到本地图片路径，请重新拍照上传");
                    return;
                }
                startServiceAndUploadPicture(1, mIsnPicturePath, mIsnPicture);
                break;
            case 2:
                //外码
                if (TextUtils.isEmpty(mOutcodePicturePath)) {
                    ToastUtil.show(mActivity, "未找到本地图片路径，请重新拍照上传");
                    return;
                }
                startServiceAndUploadPicture(2, mOutcodePicturePath,mOutcodePicture);
                break;
            case 3:
                //生产批次
                if (TextUtils.isEmpty(mProductionBatchPicturePath)) {
                    ToastUtil.show(mActivity, "未找到本地图片路径，请重新拍照上传");
                    return;
                }
                startServiceAndUploadPicture(3, mProductionBatchPicturePath,mProductionBatchPicture);
                break;
            case 4:
                if (TextUtils.isEmpty(mPuntPicturePath)) {
                    ToastUtil.show(mActivity, "未找到本地图片路径，请重新拍照上传");
                    return;
                }
                startServiceAndUploadPicture(4, mPuntPicturePath,mPuntPicture);
                //瓶底
                break;
        }
    }

    /**
     * The photo is recorded, previewed from the local file, and then given to the upload service
     * with its id and picturePath extras; the outcome comes back later through the broadcast
     * receiver.
     */
    public void startServiceAndUploadPicture(int type, String path, ImageView mImageView) {
        FakePhotoBean fakePhotoBean = new FakePhotoBean();
        fakePhotoBean.setFakeId(type);
        fakePhotoBean.setFakeLocalPath(path);
        // insertOrReplace replaces the whole earlier row with this id, so the row then holds only
        // what this new bean carries.
        DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().insertOrReplace(fakePhotoBean);
        //设置图片
        GlideUtil.displayRectImage(path,mImageView);
        Intent intent = new Intent(mActivity, FakeUploadPicureService.class);
        intent.putExtra("id",type);
        intent.putExtra("picturePath",path);
        mActivity.startService(intent);
    }

    /**
     * The given views are stored in the shared fields and shown, with a grey background, the first
     * loading icon and the spin started.
     */
    @Override
    public void showUploadStatus(FrameLayout mFramelayout, ImageView mImageView) {
        this.mFramelayout=mFramelayout;
        this.mImageView=mImageView;
        mFramelayout.setVisibility(View.VISIBLE);
        mImageView.setVisibility(View.VISIBLE);
        mFramelayout.setBackgroundColor(Color.rgb(217,217,217));
        mImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_loading_01));

        startAnimation(mImageView);
    }
    public void startAnimation(ImageView imageView){
        AnimationSet animationSet = new AnimationSet(true);

        //正弦曲线
        CycleInterpolator cycleInterpolator = new CycleInterpolator(2f);
        animationSet.setInterpolator(cycleInterpolator);

        //旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(60000);
        animationSet.addAnimation(rotateAnimation);

        imageView.startAnimation(animationSet);
    }


    /**
     * Checks run in this order, and the first failure shows a toast and returns: the counts, the
     * product from the launching intent, the outer code, and then each of the four photo rows.
     */
    @Override
    public void saveDataAndComplete(EditText mRemark, SearchEditTextView mOutCode) {
        ProductBean.ProductInfoListBean productBean = (ProductBean.ProductInfoListBean) mActivity.getIntent().getSerializableExtra("productBean");
        // At least one count is required; the other may be empty, so an empty box field and a
        // bottle field of 3 give boxNum 0 and bottleNum 3.
        if (TextUtils.isEmpty(mMaxNum.getText().toString())&&TextUtils.isEmpty(mSmallNum.getText().toString())) {
            ToastUtil.show(mActivity, "请输入疑似假货商品数量");
            return;
        }else{
            if (TextUtils.isEmpty(mMaxNum.getText().toString())){

                boxNum=0;
            }else{
                boxNum = Integer.parseInt(mMaxNum.getText().toString());
            }
            if (TextUtils.isEmpty(mSmallNum.getText().toString())){
                bottleNum=0;
            }else{
                bottleNum = Integer.parseInt(mSmallNum.getText().toString());
            }
        }

        String remark = mRemark.getText().toString();
        String outerCode = mOutCode.getText().toString();
        if (productBean == null) {
            ToastUtil.show(mActivity, "未获取到商品Id，请重新选择商品");
            return;
        }
        if (TextUtils.isEmpty(outerCode)) {
            ToastUtil.show(mActivity, "请扫描商品外码");
            return;
        }

        // These are the rows written by startServiceAndUploadPicture. A missing row gets the
        // take-photo toast, and a row without an upload-success path gets the upload toast.
        FakePhotoBean isnPhoto = DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().load(1L);
        FakePhotoBean outcodePhoto = DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().load(2L);
        FakePhotoBean produceBatchPhoto = DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().load(3L);
        FakePhotoBean puntPhoto = DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().load(4L);
        if (isnPhoto==null){
            ToastUtil.show(mActivity, "请拍摄瓶身照");
            return;
        }else{
            if (TextUtils.isEmpty(isnPhoto.getFakeUploadSuccessPath())){
                ToastUtil.show(mActivity, "请上传瓶身照");
                return;
            }
        }
        if (outcodePhoto==null){
            ToastUtil.show(mActivity, "请拍摄外码照");
            return;
        }else{
            if (TextUtils.isEmpty(outcodePhoto.getFakeUploadSuccessPath())){
                ToastUtil.show(mActivity, "请上传外码照");
                return;
            }
        }
        if (produceBatchPhoto==null){
            ToastUtil.show(mActivity, "请拍摄生成批次照");
            return;
        }else{
            if (TextUtils.isEmpty(produceBatchPhoto.getFakeUploadSuccessPath())){
                ToastUtil.show(mActivity, "请上传生产批次照");
                return;
            }
        }
        if (puntPhoto==null){
            ToastUtil.show(mActivity, "请拍摄瓶底照");
            return;
        }else{
            if (TextUtils.isEmpty(puntPhoto.getFakeUploadSuccessPath())){
                ToastUtil.show(mActivity, "请上传瓶底照");
                return;
            }
        }

        //构造数据对象
        AddFakeProductBean.ProductListBean productListBean = new AddFakeProductBean.ProductListBean();
        //构造图片数据
        AddFakeProductBean.ProductListBean.PhotoBean photoBean = new AddFakeProductBean.ProductListBean.PhotoBean();
        photoBean.setBottleBody(isnPhoto.getFakeUploadSuccessPath());
        photoBean.setOutCode(outcodePhoto.getFakeUploadSuccessPath());
        photoBean.setBatch(produceBatchPhoto.getFakeUploadSuccessPath());
        photoBean.setBottleBottom(puntPhoto.getFakeUploadSuccessPath());
        //报假商品基本信息
        productListBean.setBottleNum(bottleNum);
        productListBean.setBoxNum(boxNum);
        productListBean.setOuterCode(outerCode);
        productListBean.setPhoto(photoBean);
        productListBean.setProductId(productBean.getId() + "");
        if (TextUtils.isEmpty(remark)) {
            productListBean.setRemark("");
        } else {
            productListBean.setRemark(remark);
        }
        Intent intent = new Intent();
        intent.putExtra("productListBean", productListBean);
        intent.putExtra("productBean", productBean);

        // Result code 88 returns the new entry as productListBean and the chosen product as
        // productBean to the caller, then closes the screen.
        mActivity.setResult(88, intent);
        mActivity.finish();
    }

    @Override
    public void ondestory() {
        // This pairs with the registration in the constructor; Android throws
        // IllegalArgumentException if the receiver is not registered at this point.
        mActivity.unregisterReceiver(fakeUploadPictureReceiver);
    }

    /**
     * The count fields stored here are read by caculate and saveDataAndComplete, which is why this
     * must run first; it also restores photos that were already uploaded.
     */
    @Override
    public void bindView(EditText mMaxNum, EditText mSmallNum, ImageView mIsnPicture, ImageView mOutcodePicture, ImageView mProductionBatchPicture, ImageView mPuntPicture) {
        this.mMaxNum=mMaxNum;
        this.mSmallNum=mSmallNum;
        this.mIsnPicture=mIsnPicture;
        this.mOutcodePicture=mOutcodePicture;
        this.mProductionBatchPicture=mProductionBatchPicture;
        this.mPuntPicture=mPuntPicture;
        initPictures();
    }

    /**
     * For each slot whose row has an upload-success path, the remote image is loaded from
     * BASE_DOWNLOAD_PIC_URL followed by that path; slots with no row, or with only a local path,
     * keep their current image.
     */
    private void initPictures() {
        FakePhotoBean isnPhoto = DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().load(1L);
        FakePhotoBean outcodePhoto = DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().load(2L);
        FakePhotoBean produceBatchPhoto = DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().load(3L);
        FakePhotoBean puntPhoto = DaoHelper.getInstance().getDaoSession().getFakePhotoBeanDao().load(4L);
        if (isnPhoto!=null && !TextUtils.isEmpty(isnPhoto.getFakeUploadSuccessPath())){
            String url=URLConstant.BASE_DOWNLOAD_PIC_URL+isnPhoto.getFakeUploadSuccessPath();
            GlideUtil.displayRectImage(url,mIsnPicture);
        }
        if (outcodePhoto!=null && !TextUtils.isEmpty(outcodePhoto.getFakeUploadSuccessPath())){
            String url=URLConstant.BASE_DOWNLOAD_PIC_URL+outcodePhoto.getFakeUploadSuccessPath();
            GlideUtil.displayRectImage(url,mOutcodePicture);
        }
        if (produceBatchPhoto!=null && !TextUtils.isEmpty(produceBatchPhoto.getFakeUploadSuccessPath())){
            String url=URLConstant.BASE_DOWNLOAD_PIC_URL+produceBatchPhoto.getFakeUploadSuccessPath();
            GlideUtil.displayRectImage(url,mProductionBatchPicture);
        }
        if (puntPhoto!=null && !TextUtils.isEmpty(puntPhoto.getFakeUploadSuccessPath())){
            String url=URLConstant.BASE_DOWNLOAD_PIC_URL+puntPhoto.getFakeUploadSuccessPath();
            GlideUtil.displayRectImage(url,mPuntPicture);
        }
    }
}
