/*
 * Shows one member's profile, loaded from the server by the user id passed in the launching
 * intent, and offers two actions: calling the displayed phone number and opening a one-to-one
 * chat. onCreate binds the views and starts the request, and the success callback fills in the
 * avatar, gender icon, name, position line and phone. The call action first asks for the phone
 * permission. The dialing itself happens only in permissionSuccess, which reads the number back
 * from the phone text view, so it depends on the profile having loaded.
 */
package com.velvilin.jxbfield.activities.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberDetailActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.member_detail_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.member_detail_name_tv)
    TextView mNameTV;
    @BindView(R.id.member_detail_gender_iv)
    ImageView mGenderIV;
    @BindView(R.id.member_detail_position_tv)
    TextView mPositionTV;
    @BindView(R.id.member_detail_mobile_phone_tv)
    TextView mMobilePhoneTV;

    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.member_detail_title);
        // The same id is used both for the profile request and as the chat account in onClick.
        mUserId = getIntent().getStringExtra("userId");
        requestUserInfo();
    }

    @OnClick({R.id.member_detail_mobile_phone_tv, R.id.member_detail_start_chat_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.member_detail_mobile_phone_tv:
                // Request code 1 ties this permission request to the matching case in
                // permissionSuccess.
                PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CALL_PHONE}, this, 1);
                break;
            case R.id.member_detail_start_chat_btn:
                Intent intent = new Intent();
                intent.setClass(this, ChatActivity.class);
                intent.putExtra("account", mUserId);
                // P2P marks a one-to-one session, unlike the Team sessions opened from the group
                // list.
                intent.putExtra("type", SessionTypeEnum.P2P);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 1:
                // Dials whatever the phone view shows; before the profile arrives, that is the
                // layout's initial text.
                IntentUtil.call(this, mMobilePhoneTV.getText().toString());
                break;
            default:
                break;
        }
    }

    //请求群成员信息
    public void requestUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        OkHttpHelper.getInstance().doGetRequest(URLConstant.GET_ACCOUNT, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return MemberDetailActivity.this;
            }

            @Override
            public void onSuccess(String json, String result) {
                // The response is a JSON array, and only its first element is shown; an empty or
                // missing list leaves the views untouched.
                List<UserInfoBean> infoBeanList = GsonUtil.parseJsonArrayWithGson(json, UserInfoBean.class);
                if (FieldUtil.listIsNull(infoBeanList)) return;
                UserInfoBean userInfoBean = infoBeanList.get(0);
                String avatarUrl = userInfoBean.getAvatar();
                // Only non-empty URLs ending in ".jpg" are turned into a full picture URL and
                // loaded as a circle; any other value leaves the avatar view with its layout
                // image.
                if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.endsWith(".jpg")) {
                    avatarUrl = FieldUtil.getPictureUrl(avatarUrl);
                    GlideUtil.displayCircleImage(avatarUrl, mAvatarIV);
                }
                // Any gender value other than "男", including null, gets the girl icon.
                if ("男".equals(userInfoBean.getGender())) {
                    mGenderIV.setImageResource(R.mipmap.ic_sex_man);
                } else {
                    mGenderIV.setImageResource(R.mipmap.ic_sex_girl);
                }
                mMobilePhoneTV.setText(userInfoBean.getPhone());
                mNameTV.setText(userInfoBean.getUsername());
                // Builds, for example, "Sales-Manager     u42" from orgName "Sales", position
                // "Manager" and userId "u42", with five spaces before the id.
                mPositionTV.setText(userInfoBean.getOrgName() + "-" + userInfoBean.getPosition() + "     " + userInfoBean.getUserId());
            }
        });
    }
}
