/*
 * Hosts a Flutter screen and connects it to native Android features through three channels set up
 * in configureFlutterEngine. On the method channel, calls whose names end in "Page" open native
 * screens or pickers, and all other calls return user values or perform small actions. An event
 * channel replays the launch parameters, and a message channel carries native results back to Dart
 * as JSON strings: photos after they are compressed and uploaded, chosen dates, location
 * addresses, scan-exchange data and picked files. The message channel is held in a static field
 * that every instance shares, so each instance also keeps its own copy and restores it in
 * onResume. startFlutterActivity sets the static parameters and context that the event channel and
 * the share screen read.
 */
package com.velvilin.jxbfield.flutter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.ShareActivity;
import com.velvilin.jxbfield.activities.VisitPlanActivity;
import com.velvilin.jxbfield.activities.WorkClockInActivity;
import com.velvilin.jxbfield.activities.companydynamic.CompanyDynamicActivity;
import com.velvilin.jxbfield.activities.task.BonusPointsActivity;
import com.velvilin.jxbfield.activities.task.MakePlusPointsActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskDetailActivity;
import com.velvilin.jxbfield.activities.task.StartTaskActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.presenter.FlutterPresenter;
import com.velvilin.jxbfield.presenter.UploadFilePresenter;
import com.velvilin.jxbfield.salespromotion.ScanProductDetail;
import com.velvilin.jxbfield.salespromotion.SendData;
import com.velvilin.jxbfield.salespromotion.TencentScanActivity;
import com.velvilin.jxbfield.txpush.PushMessageActivity;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindowOnActivity;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.ZhuGeUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.PictureCompressUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the permission callback, so PermissionHelper reports the camera permission result
 * here. It also implements SendData, so the scan screen that receives this activity through
 * TencentScanActivity.setActivity can deliver results through sendData and sendData_.
 */
public class FlutterChannelActivity extends FlutterActivity implements PermissionHelper.OnPermissionListener, SendData {
    /**
     * flutter的message channel
     */
    private static BasicMessageChannel mMsgChannel;
    /**
     * Launch parameters written by startFlutterActivity. The field is static, so the value from
     * the latest launch is the one that any engine's event listener replays.
     */
    private static String mMsg;
    /**
     * Holds the application context of the latest launcher. The share intent uses it instead of
     * this activity.
     */
    private static Context mContext;
    /**
     * Serves as the request code for both the camera permission and the capture activity, so
     * permissionSuccess and onActivityResult both recognise the capture flow by this one value.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the photo picker. onActivityResult matches it to start the multi-photo
     * upload batch.
     */
    private static final int ALBUM_REQUEST_CODE = 2;
    /**
     * 照片的存放路径
     */
    public String imgPath;
    /**
     * 拍照权限
     */
    private String[] permissions = {Manifest.permission.CAMERA};

    /**
     * Reused by every navigation case in pageCall, so it only holds the intent that was built
     * last.
     */
    private Intent intent;

    /**
     * 照片路径
     */
    private ArrayList<String> mSelectedPhotoList;
    /**
     * 调用相机的类型
     */
    private int cameraType;
    /**
     * 上传至云端成功之后的图片路径
     */
    private JSONArray mOSSPathArray;
    /**
     * 当前批次中压缩或上传失败的数量
     */
    private int mFailedPhotoCount;
    /**
     * 本页面引擎对应的 message channel
     */
    private BasicMessageChannel mActivityMsgChannel;
    /**
     * 上传进度条
     */
    private LoadingDialog mLoadingDialog;
    /**
     * 选择、上传与预览文件，整页共用一个，以便认出重复上传的文件
     */
    private UploadFilePresenter mUploadFilePresenter = new UploadFilePresenter(this);

    /**
     * Address taken from the camera or gallery call arguments and passed to PictureCompressUtil
     * with each photo. If a call arrives without arguments, the value from the previous call stays
     * in place.
     */
    private String address;
    // 定位相关
    private LocationClient locationClient;
    /**
     * Created lazily and reused across location requests. unregisterMapClient detaches it from the
     * client before stopping.
     */
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate because FlutterActivity creates the engine and
        // calls configureFlutterEngine inside that call, so channel setup falls within the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Lets other classes push a string to Dart over whichever channel mMsgChannel points to: the
     * one configured most recently or the one restored by the last onResume. It must not be called
     * before any instance has configured an engine, because the field is null until then.
     */
    public static void sendToFlutterMessage(String message) {
        mMsgChannel.send(message);
    }

    /**
     * 含有参数的跳转
     *
     * @param context
     * @param route
     * @param params
     */
    public static void startFlutterActivity(Context context, String route, String params) {
        // Parameters are stored before the activity starts, so the event channel listener can find
        // them when Dart begins listening.
        mMsg = params;
        // The application context is stored rather than the caller, so the static field does not
        // keep the launching screen alive.
        mContext = context.getApplicationContext();
        // Every launch builds a fresh engine whose Dart side starts at the given route.
        Intent intent = withNewEngine().initialRoute(route).build(context);
        context.startActivity(intent);
    }

    /**
     * Points the new-engine builder at this class, so the engine it creates is configured by
     * configureFlutterEngine here.
     */
    public static CCEngineIntentBuilder withNewEngine() {
        return new CCEngineIntentBuilder(FlutterChannelActivity.class);
    }

    public static CCEngineIntentBuilder withNewEngine(
            Class<? extends FlutterActivity> activityClass) {
        return new CCEngineIntentBuilder(activityClass);
    }

    /**
     * Subclassing gives access to the protected NewEngineIntentBuilder constructor, which lets
     * withNewEngine target this class or a subclass.
     */
    public static class CCEngineIntentBuilder extends NewEngineIntentBuilder {

        protected CCEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            super(activityClass);
        }

    }


    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Plugins are registered before the custom channels, so Dart plugins are available as soon
        // as the engine starts.
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        new MethodChannel(flutterEngine.getDartExecutor(), Constant.FLUTTER_METHOD_CHANNEL)
                .setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
                        Log.e("FlutterMethodChannel", methodCall.method);
                        if (methodCall.arguments != null)
                            Log.e("FlutterMethodChannel", methodCall.arguments.toString());
                        // "Page" calls never reply through result. Their outcome, if any, reaches
                        // Dart later as a message on the message channel.
                        if (methodCall.method.endsWith("Page")) {
                            pageCall(methodCall.method, methodCall.arguments);
                        } else {
                            // Other calls reply at once with methodCall's value. Actions reply
                            // with an empty string, and unknown names reply with a fixed not-found
                            // text.
                            result.success(methodCall(methodCall.method, methodCall.arguments));
                        }
                    }
                });
        EventChannel eventChannel = new EventChannel(flutterEngine.getDartExecutor(), Constant.FLUTTER_EVENT_CHANNEL);
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                if (!TextUtils.isEmpty(mMsg)) {
                    events.success(mMsg);
                }
            }

            @Override
            public void onCancel(Object arguments) {

            }
        });

        // Each configured engine overwrites the shared static channel. The instance copy on the
        // next line is what onResume uses to point the static field back to this engine.
        mMsgChannel = new BasicMessageChannel<>(flutterEngine.getDartExecutor(), Constant.FLUTTER_MESSAGE_CHANNEL, StandardMessageCodec.INSTANCE);
        mActivityMsgChannel = mMsgChannel;
        mMsgChannel.setMessageHandler(new BasicMessageChannel.MessageHandler() {
            @Override
            public void onMessage(Object o, BasicMessageChannel.Reply reply) {
                // The handler casts every incoming message to String, so Dart must send strings on
                // this channel. Each message is then posted on the default EventBus for native
                // subscribers.
                Log.i("FlutterMessageChannel", "flutter 传来的数据==" + ((String) o));
                EventBus.getDefault().post(o);
            }
        });
    }

    /**
     * Dispatches on the method name. The expected type of arguments differs per case: a String, a
     * numeric String or a Map decoded by the standard codec.
     */
    public void pageCall(String method, Object arguments) {

        switch (method) {
//            点击跳转拜访计划
            case "VisitPlanPage":
                intent = new Intent(this, VisitPlanActivity.class);
                startActivity(intent);
                break;
//            定位
            case "LocationPage":
                gotoLocation();
                break;

//            预览大图
            case "previewBigImgPage":
                // The argument must be a single image URL string.
                String imgUrl = ((String) arguments);
                PreviewPhotoActivity.startActivity(this, imgUrl);
                break;
//            选择年月
            case "personSalaryYearsMouthPage":
                int type = 2;
                // The number is passed straight to DatePickerPopupWindowOnActivity. The chosen
                // date reaches Dart later as {"date": ...}.
                showDateSelect(type);
                break;
//            选择年月日
            case "personSalaryYearsMouthDayPage":
                type = 3;
                showDateSelect(type);
                break;
//            选择当前年月日
            case "personSalaryChooseCurrentYearsMouthDayPage":
                type = 3;
                showCurrentDateSelect(type);
                break;
//            点击打开拍照
            case "cameraPage":
                if (arguments != null) {
                    // The codec delivers a Map. Converting it to a JSON string lets fastjson read
                    // typed fields, and getIntValue yields 0 when "type" is missing.
                    JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(arguments));
                    cameraType = jsonObject.getIntValue("type");
                    address = jsonObject.getString("address");
                }
                // The target path is fixed before the permission request, because
                // permissionSuccess builds the capture URI from imgPath and onActivityResult
                // compresses the same file.
                imgPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                // permissionSuccess reuses CAMERA_REQUEST_CODE for startActivityForResult, so
                // onActivityResult recognizes the capture.
                PermissionHelper.requestPermission(this, permissions, this, CAMERA_REQUEST_CODE);
                break;
//            点击打开相册
            case "galleryPage":
                if (arguments != null) {
                    JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(arguments));
                    cameraType = jsonObject.getIntValue("type");
                    address = jsonObject.getString("address");
                }
                // Allows at most 6 photos. The paths come back in onActivityResult under
                // ALBUM_REQUEST_CODE.
                startActivityForResult(new XBPhotoPickerActivity.IntentBuilder(this).maxChooseCount(6).build(), ALBUM_REQUEST_CODE);
                break;
//            点击打开打卡打卡排班
            case "PunchPage":
                intent = new Intent(this, WorkClockInActivity.class);
                startActivity(intent);
                break;
//            点击查看推送消息
            case "PushMessageListPage":
                String tag = ((String) arguments);
                intent = new Intent(this, PushMessageActivity.class);
                // The raw argument string is passed on unchanged as the "id" extra.
                intent.putExtra("id", tag);
                startActivity(intent);
                break;

//            绩效任务点击进入类型选择页面
            case "TaskscoreTypePage":
                // The argument must be a numeric string, or parseInt throws. Values other than 0
                // and 1 open nothing.
                int id = Integer.parseInt((String) arguments);
                if (id == 0) {
                    intent = new Intent(this, BonusPointsActivity.class);
                    intent.putExtra(Constant.EXTRA_ENTER_FLAG, 0);
                    startActivity(intent);
                } else if (id == 1) {
                    intent = new Intent(this, MakePlusPointsActivity.class);
                    startActivity(intent);
                }
                break;
//            选择任务跳转修改任务填写页面
            case "modifyTaskPage":
                // Expects a Map with a String "id". The operationType extra of 1 is the only
                // difference from resetTaskPage, which leaves it out.
                HashMap paramsMap = (HashMap) arguments;
                String taskId = (String) paramsMap.get("id");
                intent = new Intent(this, StartTaskActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("operationType", 1);
                startActivity(intent);
                break;
//            选择任务跳转重新填写任务页面
            case "resetTaskPage":
                String resetTaskId = (String) ((HashMap) arguments).get("id");
                intent = new Intent(this, StartTaskActivity.class);
                intent.putExtra("taskId", resetTaskId);
                startActivity(intent);
                break;
//            任务跳转到绩效任务详情页面
            case "TaskdetailPage":
                String performanceTaskId = (String) arguments;
                intent = new Intent(this, PerformanceTaskDetailActivity.class);
                intent.putExtra("taskId", performanceTaskId);
                startActivity(intent);

                break;
//            点击拜访计划task
            case "PlanTaskDetailPage":
                String planTaskId = (String) arguments;
                // A new presenter is created for each call, and the task detail fetch is handled
                // there.
                FlutterPresenter flutterPresenter = new FlutterPresenter(this);
                flutterPresenter.getTaskDetail(planTaskId);
                break;
//            分享图片给其他app
            case "sharePage":
                sharePicture(arguments);
                break;
//            公司动态详情
            case "CompanyDynamicPage":
                intent = new Intent(this, CompanyDynamicActivity.class);
                startActivity(intent);
                break;
//            选择文件
            case "filePage":
                // onActivityResult forwards results with request code 3 to this same presenter,
                // together with the current message channel.
                mUploadFilePresenter.checkFile();
                break;
            /**扫码兑换商品 -增加赠品*/
            case "addGiftToScanCodePage":
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(arguments));
                // getString turns a numeric "type" into text before parseInt, so either form
                // works. A missing "type" makes parseInt throw.
                int flag = Integer.parseInt(jsonObject.getString("type"));
                // Hands this activity, as a SendData, to TencentScanActivity before starting it.
                // Scan results then arrive in sendData and sendData_.
                TencentScanActivity.setActivity(this);
                intent = new Intent(this, TencentScanActivity.class);
                // The whole argument map is passed as a Serializable extra. This relies on the
                // codec decoding maps as HashMap.
                intent.putExtra("map", (Serializable) arguments);
                intent.putExtra("flag", flag);
                startActivity(intent);
                break;
            /**点击预览附件*/
            case "scanFilePage":
                // The cast requires the argument to be a Map decoded by the codec.
                HashMap param = (HashMap) arguments;

                mUploadFilePresenter.preViewFile(param);
                break;

            default:
                // Unknown page names are only logged. Dart receives no reply in this branch
                // either.
                Log.e("FlutterMethodChannel", "没有找到方法名字称");
                break;


        }
    }


    /**
     * Returns synchronous values for the method channel. Actions return an empty string after they
     * run, and names with no case fall through to the fixed not-found text instead of an error.
     */
    public Object methodCall(String method, Object arguments) {
        switch (method) {
            /**点击返回按钮*/
            case "nativePop":
                // Finishing closes this screen together with the engine it created.
                FlutterChannelActivity.this.finish();
                return "";
            /**点击弹出底部toast*/
            case "showToast":
                ToastUtil.show(this, ((String) arguments));
                return "";
            /**点击弹出中间toast*/
            case "showCenterToast":
                ToastUtil.ToastViewShow(this, ((String) arguments));
                return "";
            case "zhuGe":
                ZhuGeUtil.trackEvent(this, ((String) arguments));
                return "";
            case "userName":
                return UserInfoUtil.getUserName();
            case "userAvatar":
                return UserInfoUtil.getAvatar();
            case "userToken":
                return UserInfoUtil.getToken();
            case "userOrgId":
                return UserInfoUtil.getOrgId();
            case "userId":
                return UserInfoUtil.getUserId();
            case "userOrgName":
                return UserInfoUtil.getDepartment();
            case "userPhone":
                return UserInfoUtil.getMobilePhone();
            case "legworkAppServerHost":
                return "https://api.fieldsales.example/";
            case "legworkAppWebServerHost":
                return UserInfoUtil.getAppWebUrl();
            case "legworkAppShowPictureServerHost":
                return UserInfoUtil.getOssDownload();
            case "permissionList":
                return UserInfoUtil.getPermissionList();
            case "userProvinceId":
                // Concatenating with "" means Dart always receives a string, whatever type the
                // getter returns.
                String provinceId = "" + UserInfoUtil.getProvinceId();
                return provinceId;
            case "userProvinceName":
                return UserInfoUtil.getProvinceName();
            case "userSupplierId":
                return UserInfoUtil.getSupplierId();
            case "userSupplierName":
                return UserInfoUtil.getSupplierName();

            case "previewBigImgPageArray":
                // The preview screen opens before the empty reply is returned, so Dart's call
                // completes without waiting for the preview.
                preViewPicture(arguments);

                return "";
        }
        return "没有找到方法名称";
    }

    /**
     * Starts a location request with the reused listener and keeps the returned client, so
     * unregisterMapClient can stop it later.
     */
    private void gotoLocation() {
        if (scanCodePromotionBDLocationListener == null) {
            scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
        }
        // The listener is bound again before every request, because the same instance is reused
        // across calls.
        scanCodePromotionBDLocationListener.setData(this, 12);
        locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
    }

    /**
     * Only the address is sent to Dart, as {"address": ...}. The location failure text is
     * replaced, so a result of "定位失败" arrives as {"address":"未获取到地址"}.
     */
    public void setLocationPosition(double latitude, double longitude, String address) {

        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            if ("定位失败".equals(address)) {
                jsonObject.put("address", "未获取到地址");
            } else {
                jsonObject.put("address", address);
            }
            final String addressResult = NBSJSONObjectInstrumentation.toString(jsonObject);
            mMsgChannel.send(addressResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void unregisterMapClient() {
        // The listener is detached before the client stops, and the field is cleared, so a second
        // call does nothing.
        if (locationClient != null) {
            if (scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }

    }

    @Override
    public void permissionSuccess(int requestCode) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri uriForFile;
            if (Build.VERSION.SDK_INT >= 24) {
                uriForFile = FileProvider.getUriForFile(FlutterChannelActivity.this,
                        "com.velvilin.jxbfield.FileProvider", new File(imgPath));
            } else {
                uriForFile = Uri.fromFile(new File(imgPath));
            }

            // With EXTRA_OUTPUT set, the camera writes the full image to imgPath. onActivityResult
            // therefore reads imgPath and ignores the returned intent data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        if (requestCode == CAMERA_REQUEST_CODE) {
            ToastUtil.show(this, "请先开启拍照权限");
        }
    }

    private String standardDate = "";
    /**
     * A single popup field is read by the click callbacks. Opening a new picker replaces it, and
     * each callback dismisses the popup after it is handled.
     */
    private DatePickerPopupWindowOnActivity datePop;

    /**
     * When the picker is confirmed, the callback reads the formatted date and sends {"date": ...}
     * on the message channel, then dismisses the popup.
     */
    private void showDateSelect(int yearAndMonth) {
        datePop = new DatePickerPopupWindowOnActivity(FlutterChannelActivity.this, yearAndMonth, v -> {
            standardDate = datePop.getStandardDate();
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                jsonObject.put("date", standardDate);
                mMsgChannel.send(NBSJSONObjectInstrumentation.toString(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            datePop.dismiss();
        });
    }

    /**
     * Accepts only a date in the current year and month that is not after today. With today on the
     * 15th, choosing the 10th sends the date, the 20th shows the future-date toast, and any other
     * month shows the current-month toast. The popup is dismissed in every case.
     */
    private void showCurrentDateSelect(int yearAndMonth) {
        datePop = new DatePickerPopupWindowOnActivity(FlutterChannelActivity.this, yearAndMonth, v -> {
            int currentYear = datePop.getYear();
            int currentMonth = datePop.getMonth();
            int currentDay = datePop.getDay();
            int year = DateTimeUtil.getCurrentYear();
            int month = DateTimeUtil.getCurrentMonth();
            int day = DateTimeUtil.getCurrentDay();
            if (year == currentYear && month == currentMonth) {
                if (currentDay <= day) {
                    standardDate = datePop.getStandardDate();
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    try {
                        jsonObject.put("date", standardDate);
                        mMsgChannel.send(NBSJSONObjectInstrumentation.toString(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show("不能选择超过今天的日期");
                }
            } else {
                ToastUtil.show("请选择当前月份");
            }
            datePop.dismiss();
        });
    }

    /**
     * The argument's text must parse as a JSON object holding an "imageArr" array and an integer
     * "index". The (int) cast fails if "index" is missing or is not an Integer.
     */
    private void preViewPicture(Object arguments) {
        if (arguments != null) {
            org.json.JSONObject jsonObject = null;
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(arguments.toString());
                PreviewPhotoActivity.startActivity(this, GsonUtil.parseJsonArrayWithGson(jsonObject.opt("imageArr").toString(), String.class), (int) jsonObject.opt("index"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Points the shared channel back to this engine. For example, if screen A launches screen B,
     * B's configuration overwrites mMsgChannel; when B closes and A resumes, later sends reach A
     * again.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (mActivityMsgChannel != null) {
            mMsgChannel = mActivityMsgChannel;
        }
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onPause() {
        // Only delegates to the superclass. The channel is restored on resume, not released on
        // pause.
        super.onPause();
    }

    /**
     * Starts the compress-and-upload flow. The counters and the OSS array are shared by every
     * callback in the current batch, so each batch must reset them before compression begins.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // A null photo list marks camera mode, where the upload callback sends as soon as the
            // single upload succeeds.
            mSelectedPhotoList = null;
            mOSSPathArray = new JSONArray();

            pictureCompress(imgPath, false);
        }
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            mOSSPathArray = new JSONArray();
            mFailedPhotoCount = 0;
            // Every selected path is compressed in turn. Completion is judged later by comparing
            // the list size with uploads plus failures.
            mSelectedPhotoList = XBPhotoPickerActivity.getSelectedPhotos(data);
            for (String path : mSelectedPhotoList) {
                Log.e("FlutterAty", "mSelectedPhotoList=" + path);
                pictureCompress(path, true);
            }
        }
        // Results for request code 3 go to the shared upload presenter, together with the channel
        // it uses to reply to Dart.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            mUploadFilePresenter.onActivityResult(data, mMsgChannel);
        }
    }

    /*压缩结果监听器*/
    PictureCompressUtil.OnPictureCompress onPictureCompress = new PictureCompressUtil.OnPictureCompress() {
        @Override
        public void onPictureCompress(boolean isSuccess, String url) {
            if (isSuccess) {
                // A successful compression triggers an upload to a cloud path derived from the
                // local file. A failed compression counts toward the batch the same way a failed
                // upload does.
                PictureCompressUtil.uploadPicture(FlutterChannelActivity.this, FileDirUtil.getCloudStorage(url), url, onUploadPicture);
            } else {
                onPhotoFailed();
            }
        }
    };
    /*上传结果监听器*/
    PictureCompressUtil.OnUploadPicture onUploadPicture = new PictureCompressUtil.OnUploadPicture() {

        @Override
        public void onUploadPicture(boolean isSuccess, String ossPath) {
            if (isSuccess) {
                mOSSPathArray.put(ossPath);
                // Completion rule: in camera mode, send after the first upload; in album mode,
                // send once the uploaded plus failed count equals the selected count. For example,
                // with 3 selected, the third finished photo triggers the send.
                if (FieldUtil.listIsNull(mSelectedPhotoList)) {
                    sendPhotoToFlutter();
                } else {
                    if (mSelectedPhotoList.size() == mOSSPathArray.length() + mFailedPhotoCount) {
                        sendPhotoToFlutter();
                    }
                }
            } else {
                onPhotoFailed();
            }
        }
    };

    /**
     * Counts a failure. It sends only in album mode, when at least one upload succeeded and
     * uploads plus failures equal the number selected; otherwise it closes the loading dialog.
     * With 3 selected, 2 uploaded and the third failing, 2 + 1 = 3, so the two paths are sent. If
     * all 3 fail, nothing is sent.
     */
    private void onPhotoFailed() {
        mFailedPhotoCount++;
        if (!FieldUtil.listIsNull(mSelectedPhotoList) && mOSSPathArray.length() > 0
                && mSelectedPhotoList.size() == mOSSPathArray.length() + mFailedPhotoCount) {
            sendPhotoToFlutter();
        } else {
            dismissDialog();
        }
    }


    /**
     * @param url    物理路径
     * @param isSend 是否来自相册
     */
    private void pictureCompress(String url, boolean isSend) {

        // A new dialog is created only when none is showing, so an album batch of several photos
        // shows one dialog for the whole batch.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
        }
        PictureCompressUtil.pictureCompress(this, url, address, isSend, onPictureCompress);
    }

    private void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            // Cleared after dismissal, so the next pictureCompress call creates a fresh dialog.
            mLoadingDialog = null;
        }
    }

    /**
     * The argument must be a file path string. The intent is built with the static application
     * context but started from this activity.
     */
    private void sharePicture(Object arguments) {
        String path = (String) arguments;
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    /**
     * Sends {"id": ..., "ossPath": [...]} to Dart, shows the success toast and closes the dialog.
     */
    private void sendPhotoToFlutter() {

        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // Only the listed cameraType values are echoed back as the id; every other value
            // becomes 1. For example, type 7 sends id 7 and type 2 sends id 1.
            if (cameraType == 4 || cameraType == 5 || cameraType == 7 || cameraType == 8
                    || cameraType == 9 || cameraType == 10) {
                jsonObject.put("id", cameraType);
            } else {
                jsonObject.put("id", 1);
            }
            jsonObject.put("ossPath", mOSSPathArray);

            mMsgChannel.send(NBSJSONObjectInstrumentation.toString(jsonObject));
            Context context = FlutterChannelActivity.this;
            ToastUtil.show(context, getResources().getString(R.string.new_add_client_upload_pic_success));
            dismissDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫码兑换 - 扫码回调数据
     *
     * @param map
     * @param productDetail
     */
    @Override
    public void sendData(Map map, Object productDetail) {

        // Only "type" 0 is handled, and it must be an Integer for this cast. The payload is built
        // from the first entry of each code list, or an empty string if a list is empty.
        if ((int) map.get("type") == 0) {//扫码页面
            String isPush = (String) map.get("isPush");
            boolean haveProduct = (boolean) map.get("haveProduct");

            org.json.JSONObject usePan = new org.json.JSONObject();
            org.json.JSONObject useHand = new org.json.JSONObject();
            try {
                if (haveProduct && productDetail != null) {
                    ScanProductDetail bean = (ScanProductDetail) productDetail;
                    List<String> codesExt = bean.getCodesExt();
                    List<String> codesOutqr = bean.getCodesOutqr();
                    if (codesExt != null && codesExt.size() > 0) {
                        useHand.put("inCode", bean.getCodesExt().get(0));
                    } else {
                        useHand.put("inCode", "");
                    }
                    if (codesOutqr != null && codesOutqr.size() > 0) {
                        useHand.put("outCode", bean.getCodesOutqr().get(0));
                    } else {
                        useHand.put("outCode", "");
                    }
                    useHand.put("productCode", bean.getProductCode());
                    useHand.put("productName", bean.getProductName());
                    useHand.put("imgurl", bean.getSketchMap());
                    useHand.put("productNum", 1); //初始值为1
                    useHand.put("productMoney", "0"); //初始值为0
                    useHand.put("isCheck", false);// 初始值为false
                    useHand.put("isEditor", true);//是否是手输

                }
                // When the product is found and "isPush" is "1", the payload is wrapped as
                // {"scanRes": ...}. Otherwise it is sent unwrapped, but only if a detail object
                // exists. When the product is not found, a toast is shown, and with "isPush" "1"
                // an empty scanRes is sent.
                if (haveProduct) {//如果已找到该产品
                    if ("1".equals(isPush)) {
                        usePan.put("scanRes", useHand);
                        mMsgChannel.send(NBSJSONObjectInstrumentation.toString(usePan));
                    } else if (productDetail != null) {
                        mMsgChannel.send(NBSJSONObjectInstrumentation.toString(useHand));
                    }
                } else {//如果没有找到该产品
                    ToastUtil.show("未识别出该商品，请点击右上方手动输入，选择商品");
                    if ("1".equals(isPush)) {
                        usePan.put("scanRes", new org.json.JSONObject());
                        mMsgChannel.send(NBSJSONObjectInstrumentation.toString(usePan));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void sendData_(Map map) {
        // The casts require Integer and Boolean values in the map, while "isPush" goes through
        // toString, so its type is free. Type 0 sends {"useHand":{},"type":0}. Type 1 with code 0
        // sends the product fields, and type 1 with code 1 sends an empty useHand. Any other
        // combination sends nothing.
        int type = (int) map.get("type");
        int code = (int) map.get("code");
        String isPush = map.get("isPush").toString();
        org.json.JSONObject usePan = new org.json.JSONObject();
        org.json.JSONObject useHand = new org.json.JSONObject();

        if (type == 0) {//点击页面返回
            try {
                usePan.put("useHand", useHand);
                usePan.put("type", type);
                mMsgChannel.send(NBSJSONObjectInstrumentation.toString(usePan));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 1) {//点击保存数据
            if (code == 0) {
                try {
                    useHand.put("imgurl", "");//商品图片
                    useHand.put("productNumWithHand", (int) map.get("productNumWithHand"));//商品数量
                    useHand.put("outCode", map.get("outCode").toString());
                    useHand.put("inCode", map.get("inCode").toString());
                    useHand.put("productCode", (int) map.get("productCode"));
                    useHand.put("productName", map.get("productName"));
                    useHand.put("productMoney", "");//商品兑换积分
                    useHand.put("isCheck", (boolean) map.get("isCheck"));//按钮状态
                    useHand.put("inCodeList", new ArrayList<String>());
                    useHand.put("productNum", (int) map.get("productNum"));
                    useHand.put("isEditor", (boolean) map.get("isEditor"));
                    if (isPush.equals("1")) {
                        usePan.put("useHand", useHand);
                        usePan.put("type", type);
                        mMsgChannel.send(NBSJSONObjectInstrumentation.toString(usePan));
                    } else {
                        mMsgChannel.send(NBSJSONObjectInstrumentation.toString(useHand));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (code == 1) {//点击添加新的产品
                try {
                    usePan.put("useHand", useHand);
                    usePan.put("type", type);
                    mMsgChannel.send(NBSJSONObjectInstrumentation.toString(usePan));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation before normal handling. The remaining
        // lifecycle overrides likewise wrap their super calls with matching begin and end hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}
