/*
 * Hosts a one-to-one or team chat: the static launcher packs a session id and session type into an
 * intent, and initData reads them back to set the toolbar title and settings button and to place a
 * MessageFragment in the container. onCreate and onNewIntent both run initData, so each new intent
 * swaps in a fresh fragment for that session. The settings button opens a team or person settings
 * screen, and every activity result is forwarded to the current fragment.
 */
package com.velvilin.jxbfield.activities.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.fragments.chat.MessageFragment;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseAppCompatActivity {

    private String mSessionId;
    private SessionTypeEnum mSessionTypeEnum;
    /**
     * Set by initData during onCreate, so it is non-null by the time onActivityResult forwards to
     * it.
     */
    private MessageFragment mFragment;

    /**
     * The keys "account" and "type" must match the ones initData reads; the type travels as a
     * Serializable extra.
     */
    public static void startChatActivity(Activity activity, String sessionId, SessionTypeEnum sessionTypeEnum) {
        Intent intent = new Intent();
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("account", sessionId);
        intent.putExtra("type", sessionTypeEnum);
        activity.startActivity(intent);
    }

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_ib)
    ImageButton mToolbarRightIB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Binding must come before initData, which writes to the toolbar views filled here.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        initData(getIntent());
        // Requests camera, storage, coarse location and audio permissions under request code 100.
        PermissionHelper.requestPermission(ChatActivity.this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.RECORD_AUDIO}, ChatActivity.this, 100);
    }

    /**
     * Rebuilds the screen for one session: reads the extras, sets the right button and title, then
     * replaces whatever is in the container with a new MessageFragment.
     */
    private void initData(Intent intent) {
        mSessionId = intent.getStringExtra("account");
        mSessionTypeEnum = (SessionTypeEnum) intent.getSerializableExtra("type");

        // For every session id other than "1000001" the right button gets the settings icon and is
        // shown; for that id it keeps its layout state.
        if (!mSessionId.equals("1000001")) {
            mToolbarRightIB.setImageResource(R.mipmap.ic_chat_setting);
            mToolbarRightIB.setVisibility(View.VISIBLE);
        }

        if (mSessionTypeEnum == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(mSessionId);
            // A cached team shows its name plus member count, e.g. "Dev" with 5 members gives
            // "Dev（5）"; with no cached team the raw session id becomes the title.
            mToolbarTitleTV.setText(team == null ? mSessionId : team.getName() + "（" + team.getMemberCount() + "）");
            // The toast warns that sending is not allowed when the team is not cached or the user
            // is not in it, but the chat still opens.
            if (team == null || !team.isMyTeam()) {
                ToastHelper.showToast(ChatActivity.this, R.string.team_send_message_not_allow);
            }
        } else {
            String title = UserInfoHelper.getUserTitleName(mSessionId, mSessionTypeEnum);
            mToolbarTitleTV.setText(title);
        }

        // The fragment receives all of the intent's extras, with account and type written back
        // under the same keys.
        Bundle bundle = intent.getExtras();
        bundle.putString("account", mSessionId);
        bundle.putSerializable("type", mSessionTypeEnum);

        mFragment = new MessageFragment();
        mFragment.setArguments(bundle);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace rather than add, so a repeat run from onNewIntent still leaves a single fragment
        // in the container.
        transaction.replace(R.id.message_fragment_container_fl, mFragment);
        transaction.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }


    @OnClick(R.id.toolbar_right_ib)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_ib:
                Intent intent = new Intent();
                intent.putExtra("contactId", mSessionId);
                // Team sessions open the group settings screen and every other type opens the
                // person settings screen; both get the id as contactId and report back under
                // request code 200.
                if (mSessionTypeEnum == SessionTypeEnum.Team) {
                    intent.setClass(ChatActivity.this, ChatGroupSettingActivity.class);
                } else {
                    intent.setClass(ChatActivity.this, ChatPersonSettingActivity.class);
                }
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, goes to the fragment after the base handling.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
