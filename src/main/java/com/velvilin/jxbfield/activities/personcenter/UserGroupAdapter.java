/*
 * Shows a list of user groups, each with a fixed label and an editable description, and keeps each
 * row's edit state in its GroupNameAddId item. Tapping a row's edit area sets that state, rebinds
 * the whole list and focuses the chosen row's text box. The save control clears the state and
 * posts the trimmed text to the group description endpoint. A TextWatcher copies every change back
 * into the item, so the list itself holds typed text between rebinds. Items are only appended
 * through addAll, which does not notify the RecyclerView, so the caller must refresh afterwards.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.GroupNameAddId;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGroupAdapter extends RecyclerView.Adapter<UserGroupAdapter.RecyclerViewHolder> {

    private Context mContext;
    /**
     * Backing list; the position given to onBindViewHolder indexes it directly, and the listeners
     * keep using that captured position.
     */
    private List<GroupNameAddId> us = new ArrayList<>();
    /**
     * Position of the row most recently opened for editing, or -1 before any. During binding, only
     * this row is given focus and has its cursor moved.
     */
    private int selectPosition = -1;
    /**
     * Replaced on each submit; the network callbacks dismiss whichever dialog this field holds
     * when they run.
     */
    private LoadingDialog mLoadingDialog;

    public UserGroupAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Appends without calling any notify method.
     */
    public void addAll(List<GroupNameAddId> us) {
        this.us.addAll(us);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        // Holders are recycled, so the watcher from the previous binding is kept in the tag and
        // removed here. Otherwise the setText below and any later typing would also fire the old
        // watcher and write into the item it was bound to.
        if (holder.editText.getTag() instanceof TextWatcher) {
            holder.editText.removeTextChangedListener((TextWatcher) holder.editText.getTag());
        }

        GroupNameAddId item = us.get(position);
        final long groupId = item.getGroupId();
        String name = item.getName();
        holder.textView.setText(name);

        String description = item.getDescription();
        // Empty or null descriptions clear the box, so text left over from a recycled row never
        // shows.
        if (TextUtils.isEmpty(description)) {
            holder.editText.setText("");
        } else {
            holder.editText.setText(description);
        }
        holder.saveButton.setTag(position);

        //仅在编辑状态下保留焦点并将光标移到末尾
        holder.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (us.get(position).getState()) {
                        if (!holder.editText.isFocused()) {
                            holder.editText.requestFocus();
                        }
                        CharSequence text = holder.editText.getText();
                        // Example: for text "abc" the cursor goes to index 3; for empty text it
                        // goes to 0.
                        int selectionIndex = TextUtils.isEmpty(text) ? 0 : text.length();
                        holder.editText.setSelection(selectionIndex);
                    } else {
                        if (holder.editText.isFocused()) {
                            holder.editText.clearFocus();
                        }
                    }
                }
                return false;
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the item's description in step with the box, so edits survive scrolling
                // and rebinding; the save path reads from the box, not from the item.
                if (TextUtils.isEmpty(s)) {
                    us.get(position).setDescription("");
                } else {
                    us.get(position).setDescription(String.valueOf(s));
                }
            }
        };
        holder.editText.addTextChangedListener(textWatcher);
        holder.editText.setTag(textWatcher);
        // With the INTERNATIONAL_PERMISSION function the box only filters emoji. Without it, the
        // helper restricts input to English or Chinese text, with 20 passed as its limit.
        boolean haveFunction = UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION);
        if (haveFunction) {
            InputFilter[] filters = {FieldUtil.emojiFilter()};
            holder.editText.setFilters(filters);
        } else {
            EditTextUtils.limitInputContentIsEnglishOrChinese(holder.editText,mContext, 20);
        }

        // Edit state hides the edit area, shows the save control, and enables the box with a
        // border. The other branch reverses all four, so the description reads as plain text.
        if (item.getState()) {
            holder.linearLayout.setVisibility(View.GONE);
            holder.saveButton.setVisibility(View.VISIBLE);
            holder.editText.setBackgroundResource(R.drawable.shape_stroke_black_bg);
            holder.editText.setEnabled(true);
            // Only the row the user just opened takes focus, so a full rebind does not move focus
            // between several rows in edit state.
            if (selectPosition != -1 && position == selectPosition) {
                if (!holder.editText.isFocused()) {
                    holder.editText.requestFocus();
                }
                CharSequence text = holder.editText.getText();
                int selectionIndex = 0;
                if (!TextUtils.isEmpty(text)) {
                    selectionIndex = text.length();
                }
                holder.editText.setSelection(selectionIndex);
            }
        } else {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.saveButton.setVisibility(View.GONE);
            holder.editText.setBackgroundResource(0);
            holder.editText.setEnabled(false);
            if (holder.editText.isFocused()) {
                holder.editText.clearFocus();
            }
        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is recorded before rebinding so the bind pass can focus it;
                // notifyDataSetChanged rebinds every row.
                selectPosition = position;
                us.get(position).setState(true);
                notifyDataSetChanged();
            }
        });
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item leaves edit state before sending, so the rebind done on failure shows
                // the row as not editing.
                us.get(position).setState(false);
                // Blank or whitespace-only text is not sent; the row just switches back to view
                // mode locally.
                if (TextUtils.isEmpty(holder.editText.getText().toString().trim())) {
                    holder.editText.setEnabled(false);
                    holder.editText.setBackgroundResource(0);
                    holder.saveButton.setVisibility(View.GONE);
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    return;
                }
                submitGroupName(groupId, holder.editText.getText().toString().trim(), holder.editText, holder.saveButton, holder.linearLayout);
            }
        });
    }

    @Override
    public int getItemCount() {
        return us.size();
    }

    /**
     * The row's views are passed in so the success callback can switch that row back to view mode
     * without rebinding the list.
     */
    private void submitGroupName(long groupId, String name, EditText editText, TextView saveButton, LinearLayout linearLayout) {
        // Example: groupId 42 becomes "42".
        String id = groupId + "";
        String token = UserInfoUtil.getUserId();
        if (TextUtils.isEmpty(id)) {
            ToastUtil.show(mContext, "分组ID为空");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            ToastUtil.show(mContext, "客户ID为空");
            return;
        }
        mLoadingDialog = new LoadingDialog(mContext);
        try {
            JSONObject jsonObject = new JSONObject()
                    .put("groupId", id)
                    .put("userId", token)
                    .put("description", name);
            mLoadingDialog.show();
            // The body is a JSON object with groupId and userId as strings and description as the
            // trimmed text.
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/group/addDescription", String.valueOf(jsonObject), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    // The constructor's context is cast here, so the adapter has to be created
                    // with an UpdateGroupNameActivity.
                    return (UpdateGroupNameActivity)mContext;
                }

                @Override
                public void onSuccess(String response, String msg) {
                    mLoadingDialog.dismiss();
                    ToastUtil.show(mContext, "组名修改成功");
                    editText.setEnabled(false);
                    editText.setBackgroundResource(0);
                    saveButton.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int errcode, String errmsg) {
                    // After the base handling, a full rebind redraws every row from its item,
                    // whose edit state the save click has already cleared.
                    super.onFailure(errcode, errmsg);
                    mLoadingDialog.dismiss();
                    notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the four views of one item_group_info row; the click and touch listeners close over
     * these fields.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public EditText editText;
        public LinearLayout linearLayout;
        public TextView saveButton;

        public RecyclerViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.user_group_num_tv);
            this.editText = (EditText) view.findViewById(R.id.user_group_name_et);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.user_group_update_ll);
            this.saveButton = (TextView) view.findViewById(R.id.user_group_name_save_tv);
        }
    }
}
