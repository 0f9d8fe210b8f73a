/*
 * Lets a user view a team's name and, when the launching intent marks them as admin, rename it
 * through the NIM TeamService. onCreate reads the admin flag, the current name and the team id
 * from the intent. It then either shows the confirm button or locks the edit field and hides its
 * clear button. Confirm checks the text, shows a progress dialog and calls updateTeam; on success
 * the new name goes back to the caller as the activity result before the activity finishes.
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
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

public class ModifyGroupNameActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.modify_group_name_et)
    EditText mNameET;
    @BindView(R.id.modify_group_del_ib)
    ImageButton mDelIB;

    /**
     * Team id from the "groupId" extra, passed to updateTeam as the team to change.
     */
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_name);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.chat_modify_group_name_title);

        // Defaults to false, so a missing extra gives the read-only layout.
        boolean isSelfAdmin = getIntent().getBooleanExtra("isSelfAdmin", false);
        String name = getIntent().getStringExtra("groupName");
        mGroupId = getIntent().getStringExtra("groupId");
        mNameET.setText(name);
        if (isSelfAdmin) {//自己为群主
            mToolbarRightTV.setText(R.string.confirm);
            mToolbarRightTV.setVisibility(View.VISIBLE);
            mToolbarRightTV.setTextColor(getResources().getColor(R.color.blue_color));
        } else {
            // Non-admins cannot edit, and the confirm button is never made visible for them, so no
            // rename request can start from this screen.
            mNameET.setEnabled(false);
            mDelIB.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.toolbar_right_tv, R.id.modify_group_del_ib})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                String name = mNameET.getText().toString();
                // An empty name is ignored with no feedback.
                if (TextUtils.isEmpty(name)) return;
                // A space anywhere in the name, as in "my team", is rejected with a toast before
                // any request is made.
                if (name.contains(" ")) {
                    ToastUtil.show(this, R.string.now_allow_space);
                    return;
                }
                requestModifyGroupName(name);
                break;
            case R.id.modify_group_del_ib:
                mNameET.setText("");
                break;
            default:
                break;
        }

    }

    /**
     * 修改群名
     *
     * @param newName
     */
    private void requestModifyGroupName(String newName) {
        // Each of the three callback branches below cancels this dialog, so it does not outlive
        // the request.
        showDialog(this);
        NIMClient.getService(TeamService.class).updateTeam(mGroupId, TeamFieldEnum.Name, newName)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        cancelDialog();
                        ToastHelper.showToast(ModifyGroupNameActivity.this, R.string.update_success);
                        Intent data = new Intent();
                        // Reads the field again rather than newName; the two hold the same text
                        // unless the user edited the field while the request ran.
                        data.putExtra(Constant.EXTRA_CHAT_GROUP_NAME, mNameET.getText().toString());
                        setResult(RESULT_OK, data);
                        PhoneUtil.hideKeyboard(ModifyGroupNameActivity.this);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        cancelDialog();
                        // Code 802 is shown as a permission error; any other code is formatted
                        // into the generic failure text.
                        if (code == 802) {
                            ToastHelper.showToast(ModifyGroupNameActivity.this, R.string.no_permission); // 群权限不够
                        } else {
                            ToastHelper.showToast(ModifyGroupNameActivity.this, String.format(getString(R.string.update_failed), code));
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        cancelDialog();
                        // Shows the exception's toString, or "null" for a null throwable.
                        ToastHelper.showToast(ModifyGroupNameActivity.this, String.valueOf(exception));
                    }
                });
    }

}
