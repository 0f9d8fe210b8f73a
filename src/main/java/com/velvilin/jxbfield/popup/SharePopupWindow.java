/*
 * Bottom-anchored popup that sends text, a link card or an image to WeChat through its open SDK,
 * either to a chat or to Moments. Callers set the share type and content with setShareType and
 * setShareContent, then call show(anchor). A tap goes through onClick to regToWx or regToWxCircle,
 * which read the shared type and content fields and build a SendMessageToWX request. show dims the
 * host window and dismiss undoes it, so the context must be an Activity. The share type starts at
 * -1, which matches no case, so nothing is sent until it is set.
 */
package com.velvilin.jxbfield.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ShareContentBean;
import com.velvilin.jxbfield.utils.BitmapUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Created and registered with the app id in initView. Used both to send requests and to query
	 * the installed app's support level.
	 */
	private IWXAPI api;
	private LinearLayout shareWechatCircle;
	private TextView shareWeibo;
	private LinearLayout shareWechat;
	/**
	 * These values go into each request's scene field: the chat method uses mTargetScene and the
	 * Moments method uses mTargetScene1.
	 */
	private int mTargetScene = 0;//聊天界面
	private int mTargetScene1 = 1;//朋友圈
	private int mTargetScene2 = 2;//收藏
	/**
	 * Selects the message built on a tap: 0 is text, 2 is a link and 3 is an image. Any other
	 * value sends nothing.
	 */
	private int mShareType = -1;//分享类型
	/**
	 * A private copy filled by setShareContent. It must be set before a share option is tapped
	 * while the type is 0, 2 or 3, otherwise the getters are called on null.
	 */
	private ShareContentBean mShareContentBean;
	private String APP_ID ;//appId
	public View view;
	private Context mContext;

	public SharePopupWindow(Context context, String width, String height) {
		mContext = context;
		init();
		initView();
	}
	/**
	 * Both constructors run this before initView. The popup takes focus and spans the full width
	 * at content height, over a faint translucent black background.
	 */
	private void init() {
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.popupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(0x0c000000));
	}

	public SharePopupWindow(Context context) {
		mContext = context;
		init();
		initView();
	}

	private void initView() {
		// The app id comes from a string resource and must be read before the SDK object below is
		// created and registered with it.
		APP_ID = mContext.getResources().getString(R.string.share_appid);
		//新建WXAPI对象
		api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
		//注册到微信
		api.registerApp(APP_ID);
		//获取弹出显示的视图对象
		view = View.inflate(mContext, R.layout.popup_share, null);

		//分享到微信朋友圈
		shareWechatCircle = (LinearLayout) view.findViewById(R.id.share_wechat_circle_of_friends_ll);
		shareWeibo = (TextView) view.findViewById(R.id.share_weibo);
		//分享到微信好友
		shareWechat = (LinearLayout) view.findViewById(R.id.share_wechat_ll);

		shareWechat.setOnClickListener(this);
		shareWechatCircle.setOnClickListener(this);
		shareWeibo.setOnClickListener(this);

		//设置弹下来的视图对象
		this.setContentView(view);
	}

	/**
	 * Restores full window opacity and removes the dim flag that show added. Outside touches also
	 * close the popup through dismiss(), so that way of closing undoes the dimming too.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		setBackgroundAlpha(1f);
		((Activity) mContext).getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * Pins the popup to the bottom of v's window, then dims the activity to 0.7 alpha. It pairs
	 * with dismiss, which restores 1.
	 */
	public void show(View v) {
		this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		setBackgroundAlpha(0.7f);
		((Activity) mContext).getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * 设置当前屏幕透明度
	 */
	public void setBackgroundAlpha(float f) {
		// Alpha applies to the whole activity window, not just the area behind the popup. The cast
		// throws ClassCastException if the context is not an Activity.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.share_wechat_circle_of_friends_ll://分享到朋友圈
				// If the installed app reports a support level below the threshold, nothing is
				// sent, but the popup still closes.
				int wxSdkVersion = api.getWXAppSupportAPI();
				//微信版本支持朋友圈分享时才分享
				if (wxSdkVersion >= 553779201) {
					regToWxCircle();
				}
				dismiss();
				break;
			case R.id.share_weibo://分享到微博
				dismiss();
				break;
			case R.id.share_wechat_ll ://分享到普通微信
				regToWx();
				dismiss();
				break;
		}
	}

	/**
	 * 分享到朋友圈
	 */
	private void regToWxCircle() {
		// Same structure as regToWx, but every request targets Moments. With no default branch,
		// unhandled types do nothing.
		switch (mShareType) {
			//文本分享
			case 0:
				WXTextObject textObj = new WXTextObject();
				textObj.text = mShareContentBean.getContent();

				WXMediaMessage txtMsg = new WXMediaMessage();
				txtMsg.mediaObject = textObj;
				txtMsg.description = mShareContentBean.getContent();

				SendMessageToWX.Req txtReq = new SendMessageToWX.Req();
				// Text requests use the bare millisecond timestamp as the transaction id, unlike
				// the prefixed ids built by buildTransaction.
				txtReq.transaction = String.valueOf(System.currentTimeMillis());
				txtReq.message = txtMsg;
				txtReq.scene = mTargetScene1 ;

				api.sendReq(txtReq);
				break;

			//链接分享
			case 2:
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = mShareContentBean.getWebUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = mShareContentBean.getTitle();
				msg.description = mShareContentBean.getContent();
				// The link card's thumbnail is the app logo scaled to 150 by 150 with filtering.
				// The full-size source is recycled as soon as the scaled copy exists.
				Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_logo_has_shape);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("xbWebShare");
				req.message = msg;
				req.scene = mTargetScene1 ;
				api.sendReq(req);
				break;

			//图片分享
			case 3:
				// The image field is treated as Base64-encoded image bytes and decoded locally.
				// Base64.decode throws IllegalArgumentException on malformed input.
				byte[] byt = Base64.decode(mShareContentBean.getImageUrl(), Base64.DEFAULT);
				for (int i = 0; i < byt.length; ++i) {
					if (byt[i] < 0) {
						byt[i] += 256;
					}
				}

				Bitmap bitmap = BitmapFactory.decodeByteArray(byt, 0, byt.length);
				// Undecodable bytes yield null. A toast is shown, nothing is sent, and onClick
				// still dismisses the popup.
				if (bitmap == null) {
					ToastUtil.show("图片加载失败");
					break;
				}

				WXImageObject imgObj = new WXImageObject(bitmap);

				WXMediaMessage mediaMsg = new WXMediaMessage();
				mediaMsg.mediaObject = imgObj;

				// The thumbnail must be scaled before the decoded bitmap is recycled, because
				// createScaledBitmap rejects a recycled source.
				Bitmap bmp1 = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
				bitmap.recycle();
				mediaMsg.thumbData = BitmapUtil.bmpToByteArray(bmp1, true);

				SendMessageToWX.Req req1 = new SendMessageToWX.Req();
				req1.transaction = buildTransaction("img");
				req1.message = mediaMsg;
				req1.scene = mTargetScene1;
				api.sendReq(req1);
				break;
		}
	}

	/**
	 * 分享到微信好友
	 */
	private void regToWx() {
		// Mirrors regToWxCircle for the chat scene, with an explicit default that sends nothing.
		switch (mShareType){
			//文本分享
			case 0 :
				WXTextObject textObj = new WXTextObject();
				textObj.text = mShareContentBean.getContent();

				WXMediaMessage txtMsg = new WXMediaMessage();
				txtMsg.mediaObject = textObj;
				txtMsg.description = mShareContentBean.getContent();

				SendMessageToWX.Req txtReq = new SendMessageToWX.Req();
				txtReq.transaction = String.valueOf(System.currentTimeMillis());
				txtReq.message = txtMsg;
				txtReq.scene = mTargetScene ;

				api.sendReq(txtReq);
				break;

			//链接分享
			case 2:
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = mShareContentBean.getWebUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = mShareContentBean.getTitle();
				msg.description = mShareContentBean.getContent();
				Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_logo_has_shape);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				bmp.recycle();
				msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("xbWebShare");
				req.message = msg;
				req.scene = mTargetScene ;
				api.sendReq(req);
				break;

			//图片分享
			case 3:
				byte[] byt = Base64.decode(mShareContentBean.getImageUrl(), Base64.DEFAULT);
				for (int i = 0; i < byt.length; ++i) {
					if (byt[i] < 0) {//调整异常数据
						byt[i]+=256;
					}
				}

				Bitmap bitmap = BitmapFactory.decodeByteArray(byt, 0, byt.length);
				if (bitmap == null) {
					ToastUtil.show("图片加载失败");
					break;
				}

				WXImageObject imgObj = new WXImageObject(bitmap);

				WXMediaMessage mediaMsg = new WXMediaMessage();
				mediaMsg.mediaObject = imgObj;

				Bitmap bmp1  = Bitmap.createScaledBitmap(bitmap, 150, 150, true);

				bitmap.recycle();
				mediaMsg.thumbData = BitmapUtil.bmpToByteArray(bmp1, true);

				SendMessageToWX.Req req1 = new SendMessageToWX.Req();
				req1.transaction = buildTransaction("img");
				req1.message = mediaMsg;
				req1.scene = mTargetScene;
				api.sendReq(req1);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a per-request id from the type plus the current milliseconds: "img" at 1234 ms gives
	 * "img1234". A null type gives just the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public void setShareType(int mShareType) {
		this.mShareType = mShareType;
	}

	/**
	 * Copies the four fields into a new bean, so later setter calls on the caller's object do not
	 * change what is shared. A null argument throws.
	 */
	public void setShareContent(ShareContentBean shareContentBean) {
		mShareContentBean = new ShareContentBean();
		mShareContentBean.setTitle(shareContentBean.getTitle());
		mShareContentBean.setContent(shareContentBean.getContent());
		mShareContentBean.setImageUrl(shareContentBean.getImageUrl());
		mShareContentBean.setWebUrl(shareContentBean.getWebUrl());
	}
}
