/*
 * Shows the chosen executors as a grid of square avatar tiles, where an entry whose avatar is the
 * string "add" acts as a placeholder tile. Tapping the placeholder copies the real entries into
 * mCheckedTrueList and starts OrgFrameworkActivity for a result from whichever host activity mFlag
 * selects. Tapping a person's delete button removes that entry from the shared mCheckedList. It
 * then puts the placeholder back when fewer than 20 entries remain and none is present, refreshes
 * the grid and reports the removed position through OnDeleteExecutor. setData switches a read-only
 * mode that disables the image views and hides delete buttons.
 */
package com.velvilin.jxbfield.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.task.BonusPointsActivity;
import com.velvilin.jxbfield.activities.task.MakePlusPointsActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskLaunchActivity;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskManagerPhotoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Side length in pixels of every avatar tile, computed once in the constructor.
     */
    private int mPhotoW;
    /**
     * Held by reference, not copied, so removals and placeholder additions made here change the
     * caller's list too.
     */
    private List<OrgFrameworkBean> mCheckedList;
    /**
     * Scratch list rebuilt on each tap of the add tile: the entries of mCheckedList without the
     * "add" placeholder, sent to the picker as the people already chosen.
     */
    private List<OrgFrameworkBean> mCheckedTrueList = new ArrayList<>();
    /**
     * Picks the host activity and the selection limit when the add tile is tapped, with separate
     * cases for 1, 3 and anything else.
     */
    private int mFlag;
    private OnDeleteExecutor onDeleteExecutor;
    /**
     * When 1, tiles are read-only: image views are disabled and delete buttons hidden; any other
     * value allows editing.
     */
    private int isChange = 0;

    public TaskManagerPhotoAdapter(Activity context, List<OrgFrameworkBean> checkedPersonCountList,
            int flag) {
        super();
        this.mContext = context;
        this.mCheckedList = checkedPersonCountList;
        this.mFlag = flag;

        // 获取屏幕宽度
        int screenWidth = PhoneUtil.getScreenWidth(context);

        // Screen width minus a 200dp margin, split into five equal square tiles; if the screen is
        // 1080px and dip2px(200) returns 600, each tile is (1080 - 600) / 5 = 96px.
        mPhotoW = (screenWidth - PhoneUtil.dip2px(200)) / 5;
    }

    /**
     * Only stores the mode; it is read in getView, so it shows the next time rows are bound.
     */
    public void setData(int isChange){
        this.isChange=isChange;
    }

    @Override
    public int getCount() {
        return mCheckedList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflate = View.inflate(mContext, R.layout.item_task_manage_executor, null);
        ImageView iv_photo_item = inflate.findViewById(R.id.item_photo_iv);
        ImageButton ib_photo_delete = inflate.findViewById(R.id.item_del_photo_ib);
        TextView tv_photo_des = inflate.findViewById(R.id.item_photo_des_tv);
        // The cast requires the image's parent in item_task_manage_executor to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_photo_item
                .getLayoutParams();
        layoutParams.width = mPhotoW;
        layoutParams.height = mPhotoW;
        iv_photo_item.setLayoutParams(layoutParams);
        String avatar = mCheckedList.get(position).getAvatar();
        String userName = mCheckedList.get(position).getUsername();

        // A disabled view does not fire its click listener, so in read-only mode tapping the add
        // tile does nothing.
        if (isChange == 1) {
            iv_photo_item.setEnabled(false);
        } else {
            iv_photo_item.setEnabled(true);
        }
        // The placeholder tile shows only the add icon, with no name, delete button or background.
        if ("add".equals(avatar)) {//传添加
            ib_photo_delete.setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_task_manager_add);
            Glide.with(mContext).load(drawable).apply(new RequestOptions().centerCrop()).into(iv_photo_item);

            ib_photo_delete.setVisibility(View.GONE);
            tv_photo_des.setVisibility(View.GONE);
            iv_photo_item.setBackground(null);
            ib_photo_delete.setTag(position);

            iv_photo_item.setOnClickListener(new CommonClickListener() {
                @Override
                protected void onSingleClick() {
                    // Rebuilt on every tap so it reflects deletions made since the last one.
                    mCheckedTrueList.clear();
                    for (int i = 0; i < mCheckedList.size(); i++) {
                        mCheckedTrueList.add(mCheckedList.get(i));
                    }
                    // Drops the placeholder so only real people are handed to the picker.
                    for (int i = 0; i < mCheckedTrueList.size(); i++) {
                        if ("add".equals(mCheckedTrueList.get(i).getAvatar())) {
                            mCheckedTrueList.remove(i);
                        }
                    }
                    Intent intent = new Intent(mContext, OrgFrameworkActivity.class);
                    intent.putExtra(Constant.EXTRA_ENTER_FLAG,
                            OrgFrameworkActivity.EXTRA_TASK_MANAGE_LAUNCH);
                    intent.putExtra("checkedPersonCountList",
                            (Serializable) mCheckedTrueList);
                    // Flag 1 opens the picker from PerformanceTaskLaunchActivity with up to 20
                    // people in the current org. Flag 3 opens it from MakePlusPointsActivity with
                    // one person. Any other flag opens it from BonusPointsActivity with one person
                    // and isCurrentOrg false. Each cast requires mContext to be that activity, and
                    // every case uses request code 1.
                    if (mFlag == 1) {
                        intent.putExtra("maxCount", 20);
                        intent.putExtra("isCurrentOrg", true);
                        ((PerformanceTaskLaunchActivity) mContext)
                                .startActivityForResult(intent, 1);
                    } else if (mFlag == 3) {
                        intent.putExtra("maxCount", 1);
                        intent.putExtra("isCurrentOrg", true);
                        ((MakePlusPointsActivity) mContext).startActivityForResult(intent, 1);
                    } else {
                        intent.putExtra("maxCount", 1);
                        intent.putExtra("isCurrentOrg", false);
                        ((BonusPointsActivity) mContext).startActivityForResult(intent, 1);
                    }
                }

                @Override
                protected void onFastClick() {

                }
            });
        } else {//传添加之后,有可能传删除
            // Entries without a user name get no caption and no delete button.
            if (!TextUtils.isEmpty(userName)) {
                if (isChange == 1) {
                    ib_photo_delete.setVisibility(View.GONE);
                } else {
                    ib_photo_delete.setVisibility(View.VISIBLE);
                }
                tv_photo_des.setVisibility(View.VISIBLE);
                tv_photo_des.setText(mCheckedList.get(position).getUsername());
                // An empty avatar still shows the default avatar through an empty URL, and its
                // delete handling matches the branch below.
                if (TextUtils.isEmpty(avatar)) {
                    GlideUtil.displayUserAvatar("", iv_photo_item);
                    ib_photo_delete.setTag(position);
                    ib_photo_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The tag holds the position this view was bound with, so pos indexes
                            // mCheckedList as it stood before this removal.
                            int pos = (int) v.getTag();
                            mCheckedList.remove(pos);
                            List<String> addFlag = new ArrayList<>();
                            // Example: with 20 people and no placeholder, deleting one leaves 19,
                            // so an "add" entry is appended as the last tile; if a placeholder is
                            // already in the list, nothing is added.
                            if (mCheckedList.size() < 20) {
                                for (int i = 0; i < mCheckedList.size(); i++) {
                                    if ("add".equals(mCheckedList.get(i).getAvatar())) {
                                        addFlag.add("add");
                                    }
                                }
                                if (!addFlag.contains("add")) {
                                    OrgFrameworkBean bean = new OrgFrameworkBean();
                                    bean.setAvatar("add");
                                    mCheckedList.add(bean);
                                }
                            }
                            // The grid is refreshed before the listener is told. The listener
                            // receives the index the entry had before removal, and it must be set
                            // through setOnDeleteExecutor before any delete tap.
                            notifyDataSetChanged();//更新List
                            onDeleteExecutor.delete(pos);
                        }
                    });
                } else if (avatar.startsWith("http") || avatar.endsWith(".jpg") || avatar
                        .endsWith(".JPG") || avatar.endsWith(".png") || avatar.endsWith(".jpeg")) {
                    // Avatars that start with "http" or end in one of the listed image extensions
                    // are loaded. An avatar matching neither case gets a name caption but no image
                    // load and no delete listener.
                    GlideUtil.displayUserAvatar(avatar, iv_photo_item);
                    ib_photo_delete.setTag(position);
                    ib_photo_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int pos = (int) v.getTag();
                            mCheckedList.remove(pos);
                            List<String> addFlag = new ArrayList<>();
                            if (mCheckedList.size() < 20) {
                                for (int i = 0; i < mCheckedList.size(); i++) {
                                    if ("add".equals(mCheckedList.get(i).getAvatar())) {
                                        addFlag.add("add");
                                    }
                                }
                                if (!addFlag.contains("add")) {
                                    OrgFrameworkBean bean = new OrgFrameworkBean();
                                    bean.setAvatar("add");
                                    mCheckedList.add(bean);
                                }
                            }
                            notifyDataSetChanged();//更新List
                            onDeleteExecutor.delete(pos);
                        }
                    });
                }
            } else {
                ib_photo_delete.setVisibility(View.GONE);
            }
        }

        return inflate;
    }

    /**
     * Register before any delete can be tapped, because the delete handlers call it directly.
     */
    public void setOnDeleteExecutor(OnDeleteExecutor onDeleteExecutor){
        this.onDeleteExecutor = onDeleteExecutor;
    }

    /**
     * Called after a person is removed, with that person's former index in the list.
     */
    public interface OnDeleteExecutor{
        void delete(int position);
    }
}
