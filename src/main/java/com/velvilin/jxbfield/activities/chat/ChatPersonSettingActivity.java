/*
 * Shows and changes the chat settings for a one-to-one conversation with the contact whose id
 * arrives in the "contactId" intent extra. onCreate binds the views, starts an HTTP request that
 * fills in the profile, and reads the current notification and pin state from the NIM SDK into two
 * checkboxes. Clicks arrive in onClick. Toggling the alert box sends the new state to
 * FriendService and reverts the box when offline, on failure or on exception. Toggling the top box
 * adds or removes tag 1 on the P2P recent contact, creating an empty one if none exists.
 */
package com.velvilin.jxbfield.activities.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.NetworkUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatPersonSettingActivity extends BaseAppCompatActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.person_setting_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.person_setting_name_tv)
    TextView mNameTV;
    @BindView(R.id.person_setting_position_tv)
    TextView mPositionTV;

    @BindView(R.id.person_setting_msg_alert_cb)
    CheckBox mMsgAlertCB;
    @BindView(R.id.person_setting_msg_top_cb)
    CheckBox mMsgTopCB;

    /**
     * Read once in onCreate from the intent; it is null if the extra is absent, and every SDK
     * query and HTTP request here uses it as given.
     */
    private String mContactId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_person_setting);
        // Binding must follow setContentView, because the views are looked up in the window
        // content that call installs.
        ButterKnife.bind(this);
        mToolbarTitleTV.setText(R.string.chat_person_setting_title);

        mContactId = getIntent().getStringExtra("contactId");

        //请求好友详细资料
        requestUserInfo();

        //是否接收好友消息通知
        boolean isNeedMessageNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(mContactId);
        // The checkbox starts at the SDK's stored notify setting, so a later click always reflects
        // a change from that stored value.
        mMsgAlertCB.setChecked(isNeedMessageNotify);

        //是否置顶（tag 1 为置顶标记）
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(mContactId, SessionTypeEnum.P2P);
        // A missing recent contact counts as not pinned; otherwise pinned means tag 1L is set on
        // it.
        boolean topCheck = (null != recentContact && CommonUtil.isTagSet(recentContact, 1L));
        mMsgTopCB.setChecked(topCheck);
    }

    /**
     * By the time this runs, a CheckBox has already toggled its own checked state, so the handlers
     * below read the new state the user asked for.
     */
    @OnClick({R.id.person_setting_msg_alert_cb, R.id.person_setting_msg_top_cb, R.id.toolbar_back_ib})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_setting_msg_alert_cb:
                requestMsgAlert();
                break;
            case R.id.person_setting_msg_top_cb:
                msgTop();
                break;
            case R.id.toolbar_back_ib:
                finish();
                break;
        }
    }

    // 切换好友消息提醒
    private void requestMsgAlert() {
        // checkState is the state after the click. Example: unchecked becomes checked, so
        // checkState is true and true is sent; any failure path then sets the box back to false.
        final boolean checkState = mMsgAlertCB.isChecked();
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(ChatPersonSettingActivity.this, R.string.network_is_not_available);
            // reverse check
            mMsgAlertCB.setChecked(!checkState);
            return;
        }
        // The call is asynchronous, so the box shows the new state until a callback confirms it or
        // rolls it back.
        NIMClient.getService(FriendService.class).setMessageNotify(mContactId, checkState).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                if (checkState) {
                    ToastUtil.show(ChatPersonSettingActivity.this, "开启消息提醒成功");
                } else {
                    ToastUtil.show(ChatPersonSettingActivity.this, "关闭消息提醒成功");
                }
            }

            @Override
            public void onFailed(int code) {
                // Code 408 gets the same no-network message as the offline branch above; any other
                // code is shown as a number.
                if (code == 408) {
                    ToastHelper.showToast(ChatPersonSettingActivity.this,R.string.network_is_not_available);
                } else {
                    ToastHelper.showToast(ChatPersonSettingActivity.this,"on failed:" + code);
                }
                mMsgAlertCB.setChecked(!checkState);
            }

            @Override
            public void onException(Throwable exception) {
                ToastHelper.showToast(ChatPersonSettingActivity.this, "on exception:" + exception);
                mMsgAlertCB.setChecked(!checkState);
            }
        });
    }

    // 切换聊天置顶
    private void msgTop() {
        // The recent contact is queried again on every click rather than reused from onCreate, so
        // a session created by an earlier pin is found here.
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(mContactId, SessionTypeEnum.P2P);
        boolean isTop = mMsgTopCB.isChecked();
        if (isTop) {
            // With no existing session, an empty P2P recent contact is created that already
            // carries tag 1L and the current time, so it shows as pinned.
            if (recent == null) {
                // 添加一个聊天置顶的空会话
                NIMClient.getService(MsgService.class).createEmptyRecentContact(mContactId, SessionTypeEnum.P2P, 1L, System.currentTimeMillis(), true);
            } else {
                // 修改会话tag，置顶
                CommonUtil.addTag(recent, 1L);
                // Adding the tag only changes the local object; the update call stores it and
                // notifies observers of the change.
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
            }
            ToastUtil.show(ChatPersonSettingActivity.this, "设置成功");
        } else {
            // When there is no recent contact, nothing is pinned, so there is no tag to remove,
            // though the cancel toast is still shown.
            if (recent != null) {
                // 移除会话的聊天置顶tag
                CommonUtil.removeTag(recent, 1L);
                // Saves the untagged contact and notifies observers, mirroring the pin branch
                // above.
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
            }
            // Both toasts are shown right after the local SDK calls; no callback result is awaited
            // in this method.
            ToastUtil.show(ChatPersonSettingActivity.this, "取消成功");
        }
    }

    public void requestUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mContactId);
        // GET request to the account endpoint with the contact id as userId; the callback returns
        // this activity from getActivity.
        OkHttpHelper.getInstance().doGetRequest(URLConstant.GET_ACCOUNT, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ChatPersonSettingActivity.this;
            }

            @Override
            public void onSuccess(String json, String msg) {
                // The response is parsed as an array and only the first element is used. A null or
                // empty list leaves the name, position and avatar views unchanged.
                List<UserInfoBean> userInfoList = GsonUtil.parseJsonArrayWithGson(json, UserInfoBean.class);
                if (!FieldUtil.listIsNull(userInfoList)) {
                    UserInfoBean userInfoBean = userInfoList.get(0);
                    String url = userInfoBean.getAvatar();
                    // The avatar is loaded only for a non-empty URL ending in ".jpg". Example:
                    // "x/a.png" is skipped and the image view keeps whatever it already shows.
                    if (!TextUtils.isEmpty(url) && url.endsWith(".jpg")) {
                        GlideUtil.displayCircleImage(FieldUtil.getPictureUrl(url), mAvatarIV);
                    }
                    mNameTV.setText(userInfoBean.getUsername());
                    // The org name and position are joined with a hyphen. Example: "Ops" and
                    // "Lead" display as "Ops-Lead".
                    mPositionTV.setText(userInfoBean.getOrgName() + "-" + userInfoBean.getPosition());
                }
            }
        });
    }
}
