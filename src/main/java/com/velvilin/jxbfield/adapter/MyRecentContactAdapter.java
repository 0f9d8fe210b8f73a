package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class MyRecentContactAdapter extends BaseRecyclerViewAdapter<RecentContact> {
    public MyRecentContactAdapter(Context context, List<RecentContact> list) {
        super(context, R.layout.item_my_recent_contact_fragment, list);
    }

    @Override
    protected void convert(ViewHolder holder, RecentContact recentContact, int position) {
        HeadImageView avatarIv = (HeadImageView) holder.getView(R.id.item_avatar_iv);
        DropFake unReadCountDf = (DropFake) holder.getView(R.id.item_unread_number_df);
        // P2P sessions load the contact's avatar and team sessions use the default group image.
        // Other session types leave the avatar untouched.
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            avatarIv.loadBuddyAvatar(recentContact.getContactId());
        } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            avatarIv.setImageResource(R.mipmap.ic_group_default_avatar);
        }
        //设置用户名称
        holder.setText(R.id.item_name_tv, UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));
        holder.setText(R.id.item_msg_tv, recentContact.getContent());
        holder.setText(R.id.item_date_time_tv, TimeUtil.getTimeShowString(recentContact.getTime(), true));
        updateNewIndicator(unReadCountDf, recentContact);
    }

    /**
     * 更新未读
     */
    private void updateNewIndicator(DropFake unreadCountDf, RecentContact recent) {
        // Passing true to setAlertBg draws the muted middle2 color, and false draws red. A P2P
        // contact counts as muted when the friend service says not to notify. A team with notify
        // type value 0 gets red and any other value gets muted. A team the provider cannot find
        // keeps its previous background.
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            setAlertBg(!NIMClient.getService(FriendService.class).isNeedMessageNotify(recent.getContactId()), unreadCountDf);
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(recent.getContactId());
            if (team != null) {
                if (team.getMessageNotifyType().getValue() == 0) {
                    setAlertBg(false, unreadCountDf);
                } else {
                    setAlertBg(true, unreadCountDf);
                }
            }
        }
        int count = recent.getUnreadCount();
        // The badge is hidden for counts of 0 or less, but its text is still set.
        unreadCountDf.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        unreadCountDf.setText(unreadCountShowRule(count));
    }

    // 处理未读数显示规则：最多显示99条
    protected String unreadCountShowRule(int unreadCount) {
        // The count is capped for display: 150 shows "99", 5 shows "5".
        return String.valueOf(Math.min(unreadCount, 99));
    }

    private void setAlertBg(boolean showAlert, DropFake unreadCountDf) {
        if (showAlert) {
            unreadCountDf.setCirCleBackground(mContext.getResources().getColor(R.color.middle2_text_color));
        } else {
            unreadCountDf.setCirCleBackground(mContext.getResources().getColor(R.color.red_color));
        }
    }

}
