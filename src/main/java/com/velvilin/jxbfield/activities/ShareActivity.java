/*
 * Shows a transparent share sheet for a picture file and sends it to WeChat friends or timeline,
 * or saves it to the album. onCreate registers the WeChat API, decodes the file named by the path
 * extra into pictureBmp, and fixes the share type to a picture held as a bitmap. Each share button
 * goes through regToWx or regToWxCircle, which set clickType and then dispatch on mShareType to
 * one of four builders. Each builder reads clickType to pick the scene, attaches a 150 by 150
 * thumbnail and calls sendReq. The public setters can change the share type, the bitmap and the
 * content before a share is triggered.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ShareContentBean;
import com.velvilin.jxbfield.utils.BitmapUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ShareActivity extends Activity implements View.OnClickListener {

	private String APP_ID;//微信分配的appid
	public NBSTraceUnit _nbs_trace;

	//分享类型 0-分享文本 1-分享图片 2-分享网页 3-分享base64图片
	private int mShareType = -1;
	//图片路径
	private String picturePath;
	private int mPictureType;//2-bitmap  1－imgUrl
	private Bitmap pictureBmp = null;

	//IWXAPI是第三方app和微信通信的openapi接口
	private IWXAPI api;

	private LinearLayout shareWechat;
	private LinearLayout shareWechatCircle;
	private TextView shareWeibo;
	private TextView saveToAlbumTv;
	private View closeV;

	/**
	 * Scene used when clickType is 1; any other clickType, including the initial -1, makes the
	 * builders use mTargetScene1.
	 */
	private int mTargetScene = SendMessageToWX.Req.WXSceneSession;//微信好友
	private int mTargetScene1 = SendMessageToWX.Req.WXSceneTimeline;//微信朋友圈
	private int mTargetScene2 = SendMessageToWX.Req.WXSceneFavorite;//微信收藏

	/**
	 * Null until setShareContent is called; shareText, shareWeb, shareBase64 and the URL branch of
	 * sharePicture all read from it.
	 */
	private ShareContentBean mShareContentBean;

	/**
	 * Set to 1 by regToWx and to 2 by regToWxCircle before a builder runs, and read by each
	 * builder to choose the scene.
	 */
	private int clickType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView, so the layout inflates with the transparent
		// style.
		this.setTheme(R.style.transparentStyle);
		setContentView(R.layout.activity_share);
		//通过WXAPIFactory工厂，获取IWXAPI的实例
		//初始化
		APP_ID = this.getResources().getString(R.string.share_appid);
		// The app id comes from string resources, and registration is done once here, before any
		// button can lead to sendReq.
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);

		picturePath = getIntent().getStringExtra("path");
		// With these values, a share button leads to sharePicture using the bitmap decoded from
		// the path.
		mPictureType = 2;
		mShareType = 1;
		if(!TextUtils.isEmpty(picturePath)) {
			File file = new File(picturePath);
		}
		// The decoded bitmap is used both for saving and for sharing; if decoding yields null,
		// both of those actions do nothing.
		pictureBmp = NBSBitmapFactoryInstrumentation.decodeFile(picturePath);
		shareWechatCircle = findViewById(R.id.share_wechat_circle_of_friends_ll);
		shareWeibo = findViewById(R.id.share_weibo);
		shareWechat = findViewById(R.id.share_wechat_ll);
		saveToAlbumTv = findViewById(R.id.save_to_album_tv);
		closeV = findViewById(R.id.close_v);

		shareWechat.setOnClickListener(this);
		shareWechatCircle.setOnClickListener(this);
		shareWeibo.setOnClickListener(this);
		saveToAlbumTv.setOnClickListener(this);
		closeV.setOnClickListener(this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
		switch (id){
			case R.id.save_to_album_tv:
				saveBitmapAlbum();
				break;
			case R.id.close_v:
				finish();
				break;
			case R.id.share_wechat_circle_of_friends_ll:
				//判断微信是否支持分享到朋友圈
				int supportWx = api.getWXAppSupportAPI();
				if (supportWx >= Build.TIMELINE_SUPPORTED_SDK_INT) {
					regToWxCircle();
				}
				finish();
				break;
			case R.id.share_wechat_ll:
				regToWx();
				finish();
				break;
			// The Weibo option only closes the sheet.
			case R.id.share_weibo:
				finish();
				break;
			default:
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void saveBitmapAlbum(){
		if (pictureBmp != null){
			// The bitmap is passed to BitmapUtil.savePicture as a Base64 string; without a bitmap,
			// nothing is saved.
			String base64 = BitmapUtil.bitmapToBase64(pictureBmp);
			BitmapUtil.savePicture(this,base64,0);
		}
	}

	/**
	 * 将分享内容发送给微信
	 */
	private void regToWx() {
		// clickType 1 selects the friends scene in whichever builder runs; an mShareType outside 0
		// to 3, such as the initial -1, sends nothing.
		clickType = 1;
		switch (mShareType) {
			//只是简单的分享一段文本到微信上
			case 0:
				shareText();
				break;
			//只是简单的分享一张图片到微信上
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

	//分享到微信朋友圈
	private void regToWxCircle() {
		// clickType 2 makes every builder pick the timeline scene.
		clickType = 2;
		switch (mShareType) {
			//只是简单的分享一段文本到微信上
			case 0:
				shareText();
				break;
			//只是简单的分享一张图片到微信上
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
	 * 分享文本
	 */
	private void shareText() {
		WXTextObject textObj = new WXTextObject();
		textObj.text = mShareContentBean.getContent();

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = mShareContentBean.getContent();

		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Unlike the other builders, this one uses the bare millisecond count as the transaction,
		// with no type prefix.
		req.transaction = String.valueOf(System.currentTimeMillis());//transaction字段用于唯一标识一个请求   msg
		req.message = msg;
		req.scene = (clickType == 1) ? mTargetScene : mTargetScene1;//分享到某地

		//调用api接口发送数据到微信
		api.sendReq(req);
	}


	/**
	 * 分享web
	 */
	private void shareWeb() {
		//初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mShareContentBean.getWebUrl();

		//用WXWebpageObject对象初始化一个WXMediaMessage对象
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = mShareContentBean.getTitle();
		msg.description = mShareContentBean.getContent();

		// Loading the thumbnail blocks on Glide's future, so it runs on a new thread, and the
		// request is built and sent from that thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The image is fetched at 100 by 100 and then scaled up to the 150 by 150
					// thumbnail; if loading throws, the exception is printed and no request is
					// sent.
					Bitmap bmp = Glide.with(ShareActivity.this).asBitmap().load(mShareContentBean.getImageUrl()).submit(100,100).get();
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
					msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);  // 设置缩略图
					//构造一个Req
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("xbWebShare");//transaction字段用于唯一标识一个请求
					req.message = msg;
					req.scene = (clickType == 1) ? mTargetScene : mTargetScene1;//分享到某地

					//调用api接口发送数据到微信
					api.sendReq(req);
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}




	/**
	 * 分享的图片
	 */
	private void sharePicture() {
		// Type 2 shares the bitmap already held; type 1 first downloads a bitmap from the
		// content's image URL.
		if (mPictureType == 2) {
			if (pictureBmp == null) {
				return;
			}
			WXImageObject imageObj = new WXImageObject(pictureBmp);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObj;
			// 设置缩略图
			//Bitmap中提供了Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter)（其中src是原始图像）这个方法
			Bitmap thumbBmp = Bitmap.createScaledBitmap(pictureBmp,150,150,true);
			msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = (clickType == 1) ? mTargetScene : mTargetScene1;

			api.sendReq(req);
		} else if (mPictureType == 1){
			if (TextUtils.isEmpty(mShareContentBean.getImageUrl())){
				ToastUtil.show("未获取到图片地址");
				return;
			}
			// The download runs on the thread pool and the request is built in onPostExecute; if
			// pictureBmp is still null after the load, a toast is shown instead of sending.
			new MyAsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... voids) {
					try {
						pictureBmp = Glide.with(ShareActivity.this).asBitmap().load(mShareContentBean.getImageUrl()).submit(100,100).get();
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
					if (pictureBmp == null) {
						ToastUtil.show("图片加载失败");
						return;
					}
					WXImageObject imageObj = new WXImageObject(pictureBmp);

					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imageObj;
					// 设置缩略图
					//Bitmap中提供了Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter)（其中src是原始图像）这个方法
					Bitmap thumbBmp = Bitmap.createScaledBitmap(pictureBmp,150,150,true);
					msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					req.scene = (clickType == 1) ? mTargetScene : mTargetScene1;

					api.sendReq(req);
				}
			}.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	private void shareBase64(){
		// In this mode, the image URL field holds Base64 text rather than a URL.
		String base64Str = mShareContentBean.getImageUrl();
		byte[] decoded = Base64.decode(base64Str, Base64.DEFAULT);
		for(int i =0; i< decoded.length; ++i) {
			if(decoded[i] < 0){
				decoded[i] +=256;
			}
		}
		Bitmap imagePic = NBSBitmapFactoryInstrumentation.decodeByteArray(decoded, 0, decoded.length);
		// Data that cannot be decoded into an image gives a null bitmap, so a toast is shown and
		// nothing is sent.
		if (imagePic == null) {
			ToastUtil.show("图片加载失败");
			return;
		}

		//初始化一个WXImageObject对象
		WXImageObject imageObj = new WXImageObject(imagePic);

		//初始化WXMediaMessage
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObj;

		// 设置缩略图
		//Bitmap中提供了Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter)（其中src是原始图像）这个方法
		Bitmap bmp = Bitmap.createScaledBitmap(imagePic, 150, 150, true);
		// The full bitmap is recycled once the thumbnail has been made from it.
		imagePic.recycle();
		msg.thumbData = BitmapUtil.bmpToByteArray(bmp, true);

		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = (clickType == 1) ? mTargetScene : mTargetScene1;
		//调用api接口发送数据到微信
		api.sendReq(req);
	}




	//用于区分是否是同一个分享请求
	private String buildTransaction(String type) {
		// A null type gives just the millisecond count; otherwise the type is put in front, so
		// "img" becomes img followed by the current milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}

	public void setShareType(int type) {
		mShareType = type;
	}

	/**
	 * Only type 2 stores the given bitmap; for type 1 the bitmap argument is ignored, and the
	 * picture is loaded from the content's image URL when shared.
	 */
	public void setSharePictureType(int type, Bitmap bitmap){
		mPictureType = type;
		if (mPictureType == 2){
			pictureBmp = bitmap;
		}
	}

	public void setShareContent(ShareContentBean bean){
		// The four fields are copied into a new bean, so the activity keeps its own instance
		// instead of the caller's object.
		mShareContentBean = new ShareContentBean();
		mShareContentBean.setTitle(bean.getTitle());
		mShareContentBean.setContent(bean.getContent());
		mShareContentBean.setImageUrl(bean.getImageUrl());
		mShareContentBean.setWebUrl(bean.getWebUrl());
	}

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
