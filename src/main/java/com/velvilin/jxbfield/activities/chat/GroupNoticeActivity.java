/*
 * Shows the latest chat-group announcement and lets an admin replace it through the NIM team
 * service. onCreate displays the last entry of the serialized announcement list, with its time, in
 * a read-only editor. For admins the toolbar action toggles between add and complete: the first
 * tap clears and enables the editor. The second tap, if there is text, resolves the team from
 * cache or by fetching it, and then hands off to updateTeamData and updateAnnounce. A successful
 * update returns the new text to the caller as the result and finishes.
 */
package com.velvilin.jxbfield.activities.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.GroupAnnouncementBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.team.helper.AnnouncementHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class GroupNoticeActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.group_notice_date_tv)
    TextView mDateTV;
    @BindView(R.id.group_notice_et)
    EditText mAnnouncementContentET;

    /**
     * The team's announcement string as it was before this edit, set in updateTeamData and passed
     * as the first argument to makeAnnounceJson.
     */
    private String mAnnounce;
    private String mGroupId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.chat_group_setting_notice);

        boolean isAdmin = getIntent().getBooleanExtra("isSelfAdmin", false);
        mGroupId = getIntent().getStringExtra("groupId");
        List<GroupAnnouncementBean> announcementList = (List<GroupAnnouncementBean>) getIntent().getSerializableExtra("announcementList");
        if (!FieldUtil.listIsNull(announcementList)) {
            // Only the last element of the list is shown; earlier announcements are not displayed.
            GroupAnnouncementBean bean = announcementList.get(announcementList.size() - 1);
            String time = bean.getTime() + "";
            // A time shorter than 13 digits is treated as seconds and padded to milliseconds. For
            // example, 1600000000 becomes 1600000000000, while a 13-digit value is used unchanged.
            if (time.length() < 13) {
                time += "000";
            }
            mDateTV.setText(DateTimeUtil.timeStamp2Date(Long.valueOf(time)));
            mAnnouncementContentET.setText(bean.getContent());
        }

        // The editor starts disabled in both branches; admins differ only by the toolbar action
        // and the bordered background.
        if (isAdmin) {
            mAnnouncementContentET.setEnabled(false);
            mToolbarRightTV.setText(R.string.group_announcement_add);
            mToolbarRightTV.setVisibility(View.VISIBLE);
            mToolbarRightTV.setTextColor(getResources().getColor(R.color.blue_color));
            mAnnouncementContentET.setBackgroundResource(R.drawable.shape_stroke_black_bg);
        } else {
            mAnnouncementContentET.setEnabled(false);
        }
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_right_tv) {
            // The current label text acts as the mode: the add label means start editing, and any
            // other label means send.
            if (mToolbarRightTV.getText().toString().equals(getString(R.string.group_announcement_add))) {
                mAnnouncementContentET.setEnabled(true);
                mToolbarRightTV.setText(R.string.complete);
                mAnnouncementContentET.setText("");
                mAnnouncementContentET.requestFocus();
                PhoneUtil.showKeyboard(this, mAnnouncementContentET);
            } else {
                //完成
                if (TextUtils.isEmpty(mAnnouncementContentET.getText().toString())) return;

                //开始发送公告
                showDialog(this);
                // The cached team is tried first; when it is absent, an asynchronous fetch runs,
                // and on failure the dialog is cancelled and the result code is shown in a toast.
                final Team t = NimUIKit.getTeamProvider().getTeamById(mGroupId);
                if (t == null) {
                    NimUIKit.getTeamProvider().fetchTeamById(mGroupId, new SimpleCallback<Team>() {
                        @Override
                        public void onResult(boolean success, Team result, int code) {
                            if (success && result != null) {
                                updateTeamData(result);
                            } else {
                                cancelDialog();
                                ToastUtil.show(GroupNoticeActivity.this, String.format(getString(R.string.update_failed), code));
                            }

                        }
                    });
                } else {
                    updateTeamData(t);
                }
            }
        }

    }

    private void updateAnnounce() {
        // The editor text is read at send time and combined with the previous announcement string
        // and an empty string.
        String json = AnnouncementHelper.makeAnnounceJson(mAnnounce, "", mAnnouncementContentET.getText().toString());
        NIMClient.getService(TeamService.class)
                .updateTeam(mGroupId, TeamFieldEnum.Announcement, json)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        cancelDialog();
                        PhoneUtil.hideKeyboard(GroupNoticeActivity.this, mAnnouncementContentET);
                        ToastUtil.show(GroupNoticeActivity.this, R.string.update_success);
                        Intent intent = new Intent();
                        // Hands the edited text back to the caller under
                        // Constant.EXTRA_CHAT_GROUP_ANNOUNCEMENT before closing.
                        intent.putExtra(Constant.EXTRA_CHAT_GROUP_ANNOUNCEMENT, mAnnouncementContentET.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        cancelDialog();
                        ToastUtil.show(GroupNoticeActivity.this, String.format(getString(R.string.update_failed), code));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        cancelDialog();
                        ToastUtil.show(GroupNoticeActivity.this, String.valueOf(exception));
                    }
                });
    }

    private void updateTeamData(Team result) {
        // A null team shows a team-not-found toast and closes the screen without sending.
        if (result == null) {
            ToastUtil.show(this, getString(R.string.team_not_exist));
            finish();
        } else {
            mAnnounce = result.getAnnouncement();
            updateAnnounce();
        }
    }
}
