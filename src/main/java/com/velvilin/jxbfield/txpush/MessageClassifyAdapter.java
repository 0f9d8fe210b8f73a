package com.velvilin.jxbfield.txpush;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * setData only keeps the given list reference, so changes appear after notifyDataSetChanged.
 */
class MessageClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<MessageTypeListBean> messageTypeListBeans;

    public MessageClassifyAdapter(Context context){
        this.context=context;

    }
    public void setData(List<MessageTypeListBean> messageTypeListBeans){
        this.messageTypeListBeans=messageTypeListBeans;
    }
    @Override
    public int getCount() {
        // With no data set yet, the list counts as empty.
        return messageTypeListBeans==null?0:messageTypeListBeans.size();
    }

    @Override
    public MessageTypeListBean getItem(int position) {
        return messageTypeListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.item_message_classify,null);
        ImageView classifyIv= (ImageView) itemView.findViewById(R.id.classify_iv);
        TextView messageTypeTv= (TextView) itemView.findViewById(R.id.message_type_tv);
        TextView messageContentTv= (TextView) itemView.findViewById(R.id.message_content_tv);
        TextView messageTimeTv= (TextView) itemView.findViewById(R.id.message_time_tv);
        TextView messageUnreadNumTv= (TextView) itemView.findViewById(R.id.message_unread_num_tv);

        // Concatenating with "" turns a null name into the text "null".
        messageTypeTv.setText(""+messageTypeListBeans.get(position).getMessageTypeName());
        GlideUtil.displayProductIcon(messageTypeListBeans.get(position).getMessageTypePicUrl(),classifyIv);

        String messageContent=messageTypeListBeans.get(position).getMessageContent();
        int unReadMesssageNum=messageTypeListBeans.get(position).getUnReadMessageNum();
        String messageTime=messageTypeListBeans.get(position).getMessageTime();
        if (TextUtils.isEmpty(messageContent)){
            messageContentTv.setText("暂无消息");
        }else {
            messageContentTv.setText(""+messageContent);
        }
        // A count of zero or below hides the badge.
        if (unReadMesssageNum<=0){
            messageUnreadNumTv.setVisibility(View.GONE);
        }else {
            messageUnreadNumTv.setText(""+unReadMesssageNum);
        }
        if (TextUtils.isEmpty(messageTime)){
            messageTimeTv.setVisibility(View.GONE);
        }else {
            String currentSystemTime = DateTimeUtil.getDate();
            // messageTime is expected as "yyyy-MM-dd HH:mm..." with one space. The time part needs
            // at least five characters for substring(0, 5).
            String[] messageDateTime = messageTime.split(" ");
            if (!TextUtils.isEmpty(messageDateTime[0])) {
                String[] messageTimes = messageDateTime[0].split("-");
                String[] currentSystemTimes = currentSystemTime.split("-");
                // Only the day-of-month fields are compared. With the message on day 14 and today
                // on 15, the difference is 1 and shows "昨天 09:30". Day 12 shows "MM/12 09:30". The
                // same day shows "09:30".
                int messageD = Integer.parseInt(messageTimes[2]);
                int CurrentD = Integer.parseInt(currentSystemTimes[2]);
                if ((CurrentD - messageD) == 1) {
                    messageTimeTv.setText("昨天 " + messageDateTime[1].substring(0, 5));
                } else if ((CurrentD - messageD) > 1) {
                    messageTimeTv.setText(messageTimes[1] + "/" + messageTimes[2] + " " + messageDateTime[1].substring(0, 5));
                } else {
                    messageTimeTv.setText(messageDateTime[1].substring(0, 5));
                }
            }
        }

        return itemView;
    }





}
