/*
 * Settings screen for one team chat, identified by the contactId extra. onCreate starts
 * requestGroupInfo, which posts a detail request and reads the notify type from the team cache or
 * a fetch. The detail response fills the views and sets mOwner, isSelfAdmin and mAnnouncementList,
 * which later clicks depend on. Each server post goes through CommonCallback, whose flag picks the
 * handler: 1 leave, 2 dissolve, 3 owner transfer, 4 detail. Child screens for the name,
 * announcements and member choice report back through onActivityResult, while the pin and mute
 * check boxes act directly on the messaging SDK.
 */
package com.velvilin.jxbfield.activities.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.beans.GroupAnnouncementBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.NetworkUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupSettingActivity extends BaseAppCompatActivity {

    /**
     * Request codes for the name editor, the announcement screen and the member picker used for
     * owner transfer; onActivityResult switches on them.
     */
    public static final int REQUEST_MODIFY_GROUP_NAME_CODE = 1;
    private static final int REQUEST_ANNOUNCEMENT_CODE = 2;
    private static final int REQUEST_GROUP_MEMBER_CODE = 3;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.group_setting_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.group_setting_name_tv)
    TextView mNameTV;
    @BindView(R.id.group_setting_create_time_tv)
    TextView mCreateTimeTV;
    @BindView(R.id.group_setting_notice_tv)
    TextView mAnnouncementTV;
    @BindView(R.id.group_setting_name_bottom_tv)
    TextView mNameBottomTV;
    @BindView(R.id.group_setting_msg_top_cb)
    CheckBox mMsgTopCB;
    @BindView(R.id.group_setting_msg_alert_cb)
    CheckBox mMsgAlertCB;
    @BindView(R.id.group_setting_dissolve_btn)
    Button mDissolveBtn;
    @BindView(R.id.group_setting_transfer_owner_ll)
    LinearLayout mTransferOwnerLLayout;

    /**
     * Team id from the contactId extra. mOwner holds the owner account from the last detail
     * response and stays null until one arrives.
     */
    private String mContactId;
    private String mOwner;
    /**
     * Announcements from the latest detail response, replaced whole on each non-empty parse and
     * handed to the announcement screen.
     */
    private ArrayList<GroupAnnouncementBean> mAnnouncementList = new ArrayList<>();

    /**
     * Becomes true once a detail response names the current user as owner; nothing in this class
     * sets it back to false.
     */
    private boolean isSelfAdmin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_setting);
        ButterKnife.bind(this);

        mToolbarTitleTV.setText(R.string.chat_person_setting_title);

        mContactId = getIntent().getStringExtra("contactId");

        requestGroupInfo();
        // The pin box starts checked only when this team has a recent-contact entry with tag 1L,
        // the same tag that msgTop adds and removes.
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(mContactId, SessionTypeEnum.Team);
        boolean isTop = (recent != null && CommonUtil.isTagSet(recent, 1L));
        mMsgTopCB.setChecked(isTop);
    }

    @OnClick({R.id.toolbar_back_ib, R.id.group_setting_name_ll, R.id.group_setting_notice_ll,
            R.id.group_setting_msg_top_cb, R.id.group_setting_msg_alert_cb, R.id.group_setting_member_ll,
            R.id.group_setting_dissolve_btn, R.id.group_setting_logout_btn, R.id.group_setting_transfer_owner_ll})
    public void onClick(View view) {
        // These branches read isSelfAdmin, mOwner and mAnnouncementList, so before the detail
        // response arrives they see false, null and an empty list.
        switch (view.getId()) {
            case R.id.toolbar_back_ib:
                finish();
                break;
            case R.id.group_setting_name_ll:
                Intent modifyIntent = new Intent(this, ModifyGroupNameActivity.class);
                modifyIntent.putExtra("groupId", mContactId);
                // The name editor gets the name currently displayed plus the admin flag; its new
                // name comes back under REQUEST_MODIFY_GROUP_NAME_CODE.
                modifyIntent.putExtra("isSelfAdmin", isSelfAdmin);
                modifyIntent.putExtra("groupName", mNameTV.getText().toString());
                startActivityForResult(modifyIntent, REQUEST_MODIFY_GROUP_NAME_CODE);
                break;
            case R.id.group_setting_notice_ll:
                // A non-owner with no announcements gets nothing, but an owner can open the screen
                // even when the list is empty.
                if (!isSelfAdmin && FieldUtil.listIsNull(mAnnouncementList)) {
                    return;
                }
                Intent announcementIntent = new Intent(this, GroupNoticeActivity.class);
                announcementIntent.putExtra("groupId", mContactId);
                announcementIntent.putExtra("isSelfAdmin", isSelfAdmin);
                announcementIntent.putExtra("announcementList", mAnnouncementList);
                startActivityForResult(announcementIntent, REQUEST_ANNOUNCEMENT_CODE);
                break;
            case R.id.group_setting_member_ll:
                Intent intent = new Intent(this, GroupMemberActivity.class);
                // enterFlag 1 opens the member screen without awaiting a result, whereas the
                // transfer branch below passes 2 and waits for a member id.
                intent.putExtra("enterFlag", 1);
                intent.putExtra("groupId", mContactId);
                intent.putExtra("owner", mOwner);
                startActivity(intent);
                break;
            case R.id.group_setting_msg_top_cb:
                msgTop();
                break;
            case R.id.group_setting_msg_alert_cb:
                requestMsgAlert();
                break;
            case R.id.group_setting_dissolve_btn:
                // Only the owner may dissolve; updateTeamInfo also makes this button visible when
                // the user is the owner.
                if (!isSelfAdmin) return;
                // The dialog's listener posts the team id with the user's id as owner, and
                // CommonCallback flag 2 then returns to MainActivity.
                new HintDialog(this, R.string.chat_group_setting_del_group_hint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("tid", mContactId);
                            json.put("owner", UserInfoUtil.getUserId());
                            OkHttpHelper.getInstance().doPostRequest(URLConstant.CHAT_DEL_GROUP_URL, json.toString(), new CommonCallback(2));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


                break;
            case R.id.group_setting_logout_btn:
                // Leaving posts the team id with the user's id as accid, and CommonCallback flag 1
                // handles the answer.
                new HintDialog(this, R.string.chat_group_setting_return_group_hint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("tid", mContactId);
                            json.put("accid", UserInfoUtil.getUserId());
                            OkHttpHelper.getInstance().doPostRequest(URLConstant.CHAT_RETREAT_GROUP_URL, json.toString(), new CommonCallback(1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.group_setting_transfer_owner_ll:
                Intent groupMemberIntent = new Intent(this, GroupMemberActivity.class);
                groupMemberIntent.putExtra("enterFlag", 2);
                groupMemberIntent.putExtra("groupId", mContactId);
                groupMemberIntent.putExtra("owner", mOwner);
                startActivityForResult(groupMemberIntent, REQUEST_GROUP_MEMBER_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens change nothing; every branch below reads data on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MODIFY_GROUP_NAME_CODE:
                    // A new name updates both name views without sending a new detail request.
                    String groupName = data.getStringExtra(Constant.EXTRA_CHAT_GROUP_NAME);
                    mNameTV.setText(groupName);
                    mNameBottomTV.setText(groupName);
                    break;
                case REQUEST_ANNOUNCEMENT_CODE:
                    String announcement = data.getStringExtra(Constant.EXTRA_CHAT_GROUP_ANNOUNCEMENT);
                    mAnnouncementTV.setText(announcement);
                    // The returned text shows at once, then a fresh detail request rebuilds
                    // mAnnouncementList from the server.
                    requestGroupInfo();
                    break;
                case REQUEST_GROUP_MEMBER_CODE:
                    try {
                        String newOwnerId = data.getStringExtra(Constant.EXTRA_MEMBER_ID);
                        // CommonCallback closes this progress dialog on success of flag 3 or on
                        // any failure.
                        showDialog(this);

                        JSONObject json = new JSONObject();
                        json.put("tid", mContactId);
                        // The owner sent is mOwner from the last detail response, and the new
                        // owner is the member id the picker returned.
                        json.put("owner", mOwner);
                        json.put("newowner", newOwnerId);
                        json.put("leave", "2");
                        OkHttpHelper.getInstance().doPostRequest(URLConstant.CHAT_TRANSFER_GROUP_OWNER_URL, json.toString(), new CommonCallback(3));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    //免打扰接口
    private void requestMsgAlert() {
        // A CheckBox has already toggled when its click handler runs, so checkState is the state
        // the user wants: checked asks for All notifications, unchecked for Mute.
        final boolean checkState = mMsgAlertCB.isChecked();

        // With no network the box is flipped back and nothing is sent.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(this, R.string.network_is_not_available);
            mMsgAlertCB.setChecked(!checkState);
            return;
        }

        TeamMessageNotifyTypeEnum notifyTypeEnum = checkState ? TeamMessageNotifyTypeEnum.All : TeamMessageNotifyTypeEnum.Mute;
        NIMClient.getService(TeamService.class).muteTeam(mContactId, notifyTypeEnum).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtil.show(ChatGroupSettingActivity.this, "设置成功");
            }

            @Override
            public void onFailed(int i) {
                // On failure or exception the box returns to the state it had before the click.
                mMsgAlertCB.setChecked(!checkState);
                ToastUtil.show(ChatGroupSettingActivity.this, "设置失败");
            }

            @Override
            public void onException(Throwable throwable) {
                mMsgAlertCB.setChecked(!checkState);
                ToastUtil.show(ChatGroupSettingActivity.this, "设置失败");
            }
        });
    }

    //置顶
    private void msgTop() {
        // The pin is stored as tag 1L on the team's recent-contact entry.
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(mContactId, SessionTypeEnum.Team);
        if (mMsgTopCB.isChecked()) {
            if (recentContact == null) {
                // When no entry exists yet, an empty one is created with tag 1L and the current
                // time so the pin is recorded.
                NIMClient.getService(MsgService.class).createEmptyRecentContact(mContactId, SessionTypeEnum.Team, 1L, System.currentTimeMillis(), true);
            } else {
                CommonUtil.addTag(recentContact, 1L);
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
            }

            ToastUtil.show(this, "设置成功");
        } else {
            // Unpinning with no entry only shows the toast, since there is no tag to clear.
            if (recentContact != null) {
                CommonUtil.removeTag(recentContact, 1L);
                NIMClient.getService(MsgService.class).updateRecentAndNotify(recentContact);
            }
            ToastUtil.show(this, "取消成功");
        }
    }

    /**
     * Runs two lookups: an asynchronous detail post with tids set to this team and ope "0",
     * answered by CommonCallback flag 4, and a notify-type read that uses the cached team or
     * fetches it if absent.
     */
    private void requestGroupInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("tids", mContactId);
            json.put("ope", "0");
            OkHttpHelper.getInstance().doPostRequest(URLConstant.CHAT_GROUP_DETAIL_URL, json.toString(), new CommonCallback(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int notify;
        Team team = NimUIKit.getTeamProvider().getTeamById(mContactId);
        if (team != null) {
            notify = team.getMessageNotifyType().getValue();
            setMsgNotice(notify);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(mContactId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    // A failed fetch or a null team leaves the mute box as it was.
                    if (success && result != null) {
                        int notify = result.getMessageNotifyType().getValue();
                        setMsgNotice(notify);
                    }
                }
            });
        }
    }

    /**
     * Applies one detail response: owner status, avatar, name, creation time and announcements.
     */
    private void updateTeamInfo(JSONObject json) {
        String name = json.optString("tname");
        mOwner = json.optString("owner");
        // A matching owner makes the user admin and reveals the dissolve button and the transfer
        // row; a mismatch leaves both as they were.
        if (mOwner.equals(UserInfoUtil.getUserId())) {
            isSelfAdmin = true;
            mDissolveBtn.setVisibility(View.VISIBLE);
            mTransferOwnerLLayout.setVisibility(View.VISIBLE);
        }
        String avatar = json.optString("avatar");
        // An empty avatar keeps the current image.
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtil.displayCircleImage(FieldUtil.getPictureUrl(avatar), mAvatarIV);
        }

        mNameTV.setText(name);
        mNameBottomTV.setText(name);

        // A missing createtime reads as 0; each '-' in the formatted date becomes '/' before the
        // creation suffix is added.
        long crateTime = json.optLong("createtime");
        String createTimeString = DateTimeUtil.timeStamp2Date(crateTime).replaceAll("-", "/");
        mCreateTimeTV.setText(createTimeString + "创建");
        String announcementJson = json.optString("announcement");
        if (!TextUtils.isEmpty(announcementJson)) {
            List<GroupAnnouncementBean> announcementList = GsonUtil.parseJsonArrayWithGson(announcementJson, GroupAnnouncementBean.class);
            // Only a non-empty parse replaces mAnnouncementList, and the last element is shown,
            // e.g. with three entries the one at index 2.
            if (!FieldUtil.listIsNull(announcementList)){
                mAnnouncementList.clear();
                mAnnouncementList.addAll(announcementList);
                GroupAnnouncementBean announcementBean = announcementList.get(announcementList.size() - 1);
                mAnnouncementTV.setVisibility(View.VISIBLE);
                mAnnouncementTV.setText(announcementBean.getContent());
            }
        }
    }

    /**
     * A value of 0 checks the alert box; any other notify value clears it.
     */
    private void setMsgNotice(int value) {
        if (value == 0) {
            mMsgAlertCB.setChecked(true);
        } else {
            mMsgAlertCB.setChecked(false);
        }
    }

    /**
     * One callback class serves every server post here; mFlag, fixed per request, picks the
     * success branch.
     */
    class CommonCallback extends OkHttpCallback {
        private int mFlag;

        public CommonCallback(int falg) {
            this.mFlag = falg;
        }

        @Override
        public Activity getActivity() {
            return ChatGroupSettingActivity.this;
        }

        @Override
        public void onFailure(int code, String reason) {
            super.onFailure(code, reason);
            // Any failure also closes the progress dialog, which only the owner transfer opens.
            ChatGroupSettingActivity.this.cancelDialog();
        }

        @Override
        public void onSuccess(String data, String msg) {
            // Leave (1) and dissolve (2) both start MainActivity, passing newIntentMainFlag 2 or 3
            // respectively, and finish this screen.
            if (mFlag == 1) {
                ToastUtil.show(ChatGroupSettingActivity.this, "退群成功");
                Intent intent = new Intent(ChatGroupSettingActivity.this, MainActivity.class);
                intent.putExtra("newIntentMainFlag", 2);
                ChatGroupSettingActivity.this.startActivity(intent);
                ChatGroupSettingActivity.this.finish();
            } else if (mFlag == 2) {
                ToastUtil.show(ChatGroupSettingActivity.this, "群散成功");
                Intent intent = new Intent(ChatGroupSettingActivity.this, MainActivity.class);
                intent.putExtra("newIntentMainFlag", 3);
                ChatGroupSettingActivity.this.startActivity(intent);
                ChatGroupSettingActivity.this.finish();
            } else if (mFlag == 3) {
                ChatGroupSettingActivity.this.cancelDialog();
                ToastUtil.show(ChatGroupSettingActivity.this, "转让群主成功");
                ChatGroupSettingActivity.this.finish();
            } else if (mFlag == 4) {
                try {
                    // For the detail request (4), data must hold a JSON object; a parse error is
                    // only printed and the views keep their values.
                    JSONObject teamInfo = new JSONObject(data);
                    updateTeamInfo(teamInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
