/*
 * Fills a ViewFlipper with up to three message notices, one inflated row per message, and opens
 * PushMessageActivity for the tapped message. addList trims the input and stores the flipper, then
 * addView builds the rows. Each row's bean travels on its view tag to the click listener.
 */
package com.velvilin.jxbfield.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.HomeMsgPushBeanNew;
import com.velvilin.jxbfield.txpush.PushMessageActivity;

import java.util.ArrayList;

/**
 * 首页消息通知控件适配器
 */
public class HomeMsgPushAdapter {
    private Activity mActivity;
    private ViewFlipper mMsgVF;//VF
    private ArrayList<HomeMsgPushBeanNew> mRecentContactList;//最近联系人列表

    public HomeMsgPushAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * 加入数据
     */
    public void addList(ArrayList<HomeMsgPushBeanNew> recentContactList, ViewFlipper msgVF) {
        // A null flipper keeps the one stored by an earlier call and skips clearing it, so the new
        // rows are added after the old ones. The first call must pass a non-null flipper, or
        // addView fails once it adds a row.
        if (msgVF != null){
            mMsgVF = msgVF;
            mMsgVF.removeAllViews();
        }
        //如果数据大于3则只显示前3个
        if (recentContactList.size() > 3) {
            mRecentContactList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                mRecentContactList.add(recentContactList.get(i));
            }
        } else {
            mRecentContactList = recentContactList;
        }
        addView();
    }

    /**
     * 为VF加入数据
     */
    private void addView() {
        if (mActivity == null || mRecentContactList == null) return;
        for (int i = 0; i < mRecentContactList.size(); i++) {
            HomeMsgPushBeanNew item = mRecentContactList.get(i);

            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_msg_notify, null);
            TextView msgTv = (TextView) view.findViewById(R.id.item_msg_tv);

            view.setTag(item);
            // A new listener is created per row; the message is found through the tag on the
            // clicked view, not through the row index.
            view.setOnClickListener(new OnItemClickListener());

            //设置内容
            msgTv.setText(item.getContent());

            //加入数据
            mMsgVF.addView(view);
        }
    }

    /**
     * Item单击事件
     */
    class OnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            HomeMsgPushBeanNew item = (HomeMsgPushBeanNew) view.getTag();

            // The three extras identify the message type for the opened screen and are passed
            // exactly as the bean returns them.
            Intent intent = new Intent(mActivity, PushMessageActivity.class);
            intent.putExtra("messageTypeId", item.getMessageTypeId());
            intent.putExtra("messageTypePicUrl", item.getMessageTypePicUrl());
            intent.putExtra("messageTypeName", item.getMessageTypeName());
            mActivity.startActivity(intent);
        }
    }
}
