/*
 * Bottom popup that sends one piece of content to WeChat, either to a chat or to Moments, through
 * the WeChat Open SDK. Callers set the content with setShareContent, the kind with setShareType
 * and, for pictures, the source with setSharePictureType, then call show; the click handlers read
 * the state these setters stored. A click on a target row sets clickType, which picks the scene,
 * and dispatches on mShareType to one of four builders. Each builder fills a WXMediaMessage and
 * passes it to api.sendReq. Showing dims the host Activity window to alpha 0.7 and dismiss
 * restores it to 1.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ShareContentBean;
import com.velvilin.jxbfield.utils.BitmapUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.ExecutionException;

/**
 * 分享pop
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    /**
     * Scene used when clickType is 1; every builder falls back to mTargetScene1 for any other
     * clickType.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;  //发送到聊天界面
    private int mTargetScene1 = SendMessageToWX.Req.WXSceneTimeline;  //发送到朋友圈
    private int mTargetScene2 = SendMessageToWX.Req.WXSceneFavorite;  //发送到收藏

    /**
     * 微信开放平台申请的AppID
     **/
    private String APP_ID;

    /**
     * Created and registered once in initView; every share method sends through it.
     */
    private IWXAPI api;

    private View view;
    private LinearLayout shareWechatCircle;
    private TextView shareWeibo;
    private LinearLayout shareWechat;
    /**
     * Starts at -1, which matches no case in regToWx or regToWxCircle, so a click before
     * setShareType sends nothing and only dismisses.
     */
    private int mShareType = -1;
    /**
     * Set just before dispatch; each builder maps 1 to the chat scene and any other value to
     * Moments.
     */
    private int clickType = -1; //分享类型，1是分享给朋友，2是分享到朋友圈
    private int mPictureType;
    /**
     * Written by setSharePictureType for type 2 and by the background load in sharePicture for
     * type 1; sharePicture reads whichever value was stored last.
     */
    private Bitmap pictureBmp = null;
    /**
     * Private copy made by setShareContent; the builders call its getters without a null check, so
     * setShareContent must run before any share click.
     */
    private ShareContentBean mShareContentBean;

    public SharePopupWindow(Context context, String endDate, String state) {
        // mContext must be set before initView, which reads resources from it, and must be an
        // Activity because show, dismiss and setBackgroundAlpha cast it.
        mContext = context;
        init();
        initView();
    }

    public SharePopupWindow(Context context) {
        mContext = context;
        init();
        initView();
    }

    private void init() {
        // 设置外面能否点击
        setOutsideTouchable(true);
        // 设置可获得焦点
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popupAnimation);
        // A non-null background drawable lets this focusable, outside-touchable popup close on
        // outside touches and the back key.
        setBackgroundDrawable(new ColorDrawable(0x0c000000));
    }

    private void initView() {
        // The AppID comes from a string resource, and the same value is used both to create and to
        // register the API object.
        APP_ID = mContext.getResources().getString(R.string.share_appid);
        api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        api.registerApp(APP_ID);

        view = View.inflate(mContext, R.layout.popup_share, null);
        shareWechatCircle = view.findViewById(R.id.share_wechat_circle_of_friends_ll);
        shareWeibo = view.findViewById(R.id.share_weibo);
        shareWechat = view.findViewById(R.id.share_wechat_ll);

        // All three rows route to onClick, which branches on the clicked view id.
        shareWechat.setOnClickListener(this);
        shareWechatCircle.setOnClickListener(this);
        shareWeibo.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first; the alpha and dim flag are then reset so the Activity is not
        // left at the 0.7 set by show.
        super.dismiss();
        setBackgroundAlpha(1f);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show(View view) {
        // Anchored at the bottom with zero offsets; the passed view only supplies the window to
        // attach to.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.7f);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void show(Context context) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.7f);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setBackgroundAlpha(float alpha) {
        // Changes the host Activity window's alpha, not the popup's; setAttributes is needed for
        // the changed LayoutParams to take effect.
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.share_wechat_ll:   //发送给朋友
                regToWx();
                dismiss();
                break;
            case R.id.share_wechat_circle_of_friends_ll: //分享到朋友圈
                // The Moments share is sent only when the installed WeChat reports a supported API
                // level of at least this constant; otherwise the popup closes without sending
                // anything.
                int wxSdkVersion = api.getWXAppSupportAPI();
                if (wxSdkVersion >= 0x21020001) {
                    regToWxCircle();
                }
                dismiss();
                break;
            case R.id.share_weibo:  //分享给微博好友
                // The Weibo row only closes the popup.
                dismiss();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 按分享类型分享给微信好友
     */
    private void regToWx() {
        // clickType is set before the builder runs because every builder reads it to choose the
        // scene.
        clickType = 1;
        switch (mShareType) {
            case 0:
                shareText();
                break;
            case 1:
                sharePicture();
                break;
            case 2:
                shareWeb();
                break;
            case 3:
                shareBase64();
                break;
        }
    }

    /**
     * 按分享类型分享到微信朋友圈
     */
    private void regToWxCircle() {
        // Same dispatch as regToWx; only clickType differs, which sends to Moments instead of a
        // chat.
        clickType = 2;
        switch (mShareType) {
            case 0:
                shareText();
                break;
            case 1:
                sharePicture();
                break;
            case 2:
                shareWeb();
                break;
            case 3:
                shareBase64();
                break;
        }
    }

    /**
     * 分享多媒体消息到微信  文字消息
     */
    private void shareText() {
        WXTextObject textObj = new WXTextObject();
        // The same content string is used as both the text body and the description.
        textObj.text = mShareContentBean.getContent();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = mShareContentBean.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id here is the bare millisecond time, unlike the prefixed ids from
        // buildTransaction.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = clickType == 1 ? mTargetScene : mTargetScene1;
        api.sendReq(req);
    }

    /**
     * 分享多媒体消息到微信  网页链接
     */
    private void shareWeb() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = mShareContentBean.getWebUrl();
        // msg is built on the calling thread and captured by the Runnable, which adds the
        // thumbnail and sends it.
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = mShareContentBean.getTitle();
        msg.description = mShareContentBean.getContent();

        // A plain thread is used because Glide's submit().get() blocks until the image is ready
        // and must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The image is requested at 100x100, then rescaled to 150x150 before being
                    // turned into bytes for thumbData.
                    Bitmap bitmap = Bitmap.createScaledBitmap(
                            Glide.with(mContext).asBitmap().load(mShareContentBean.getImageUrl()).submit(100, 100).get(), 150, 150, true);
                    msg.thumbData = BitmapUtil.bmpToByteArray(bitmap, true);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A thumbnail that cannot be loaded leaves the page shared without one.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("xbWebShare");
                req.message = msg;
                req.scene = clickType == 1 ? mTargetScene : mTargetScene1;
                api.sendReq(req);


            }
        }).start();
    }

    /**
     * 分享多媒体消息到微信  图片
     */
    private void sharePicture() {
        // Type 1 loads the image from the content bean's URL off the main thread; type 2 uses the
        // bitmap given to setSharePictureType; any other value sends nothing.
        if (mPictureType == 1) {
            // An empty or null URL shows a toast and stops before any background work starts.
            if (TextUtils.isEmpty(mShareContentBean.getImageUrl())) {
                ToastUtil.show("未获取到图片地址");
                return;
            }
            new MyAsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // The result goes into the shared field so onPostExecute, which runs on
                        // the main thread, can read it; a failed load leaves the field at its
                        // previous value.
                        pictureBmp = Glide.with(mContext)
                                .asBitmap()
                                .load(mShareContentBean.getImageUrl())
                                .submit(100, 100)
                                .get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Null here means no bitmap was loaded and none was stored earlier, so the
                    // share is dropped with a toast.
                    if (pictureBmp == null) {
                        ToastUtil.show("图片加载失败");
                        return;
                    }
                    WXImageObject imgObj = new WXImageObject(pictureBmp);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // The full bitmap goes into the image object and a 150x150 scaled copy becomes
                    // the thumbnail.
                    msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(pictureBmp, 150, 150, true), true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = clickType == 1 ? mTargetScene : mTargetScene1;
                    api.sendReq(req);
                }
            }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        } else if (mPictureType == 2) {
            // Uses the bitmap stored by setSharePictureType and runs synchronously on the click
            // thread.
            WXImageObject imgObj = new WXImageObject(pictureBmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(pictureBmp, 150, 150, true), true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = clickType == 1 ? mTargetScene : mTargetScene1;
            api.sendReq(req);
        }

    }

    /**
     * 分享多媒体消息到微信  图片-Base64
     */
    private void shareBase64() {

        // The image data is read from the imageUrl field as a Base64 string, not as a URL.
        byte[] bytes = android.util.Base64.decode(mShareContentBean.getImageUrl(), android.util.Base64.DEFAULT);
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {
                bytes[i] += 256;
            }
        }

        // A null result means the bytes are not a decodable image; a toast is shown and nothing is
        // sent.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            ToastUtil.show("图片加载失败");
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is scaled before recycle because createScaledBitmap reads the source
        // pixels, and a recycled bitmap can't be used.
        Bitmap tempBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();

        msg.thumbData = BitmapUtil.bmpToByteArray(tempBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = clickType == 1 ? mTargetScene : mTargetScene1;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the prefix: "img" at time 12345 gives
        // "img12345", and a null prefix gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 设置分享类型，调用方在调用显示pop方法前必须先调用此方法
     *
     * @param shareType 0：文字；1：图片；2：网页链接；3：图片-Base64
     */
    public void setShareType(int shareType) {
        mShareType = shareType;
    }

    /**
     * 设置分享类型为图片时根据类型设置
     *
     * @param pictureType 1：图片url；2：图片bitmap
     * @param pictureBmp  图片bitmap
     */
    public void setSharePictureType(int pictureType, Bitmap pictureBmp) {
        // For type 1 the given bitmap is not stored, and pictureBmp keeps its value until the URL
        // load in sharePicture replaces it.
        this.mPictureType = pictureType;
        if (pictureType == 1) {

        } else if (pictureType == 2) {
            this.pictureBmp = pictureBmp;
        }
    }

    public void setShareContent(ShareContentBean shareContentBean) {
        // Builds a new bean and copies the four fields into it, so later changes to the caller's
        // bean object don't change what is shared; a null argument throws here.
        mShareContentBean = new ShareContentBean();
        mShareContentBean.setTitle(shareContentBean.getTitle());
        mShareContentBean.setContent(shareContentBean.getContent());
        mShareContentBean.setImageUrl(shareContentBean.getImageUrl());
        mShareContentBean.setWebUrl(shareContentBean.getWebUrl());
    }
}
