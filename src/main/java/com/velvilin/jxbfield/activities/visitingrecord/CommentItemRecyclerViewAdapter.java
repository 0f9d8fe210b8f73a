/*
 * Binds comment beans to rows showing name, date and comment text, and collapses long comments
 * behind a clickable 查看更多 link. A comment longer than 22 characters shows its first 17 characters
 * plus "..." followed by a SpecialTextViewClickableSpan. Tapping that span shows the full text and
 * the collapse view mPickip; tapping mPickip truncates the text again and hides itself. A tap on
 * the row passes the bound bean to the fragment's listener. The list is the one CommentData keeps
 * filling, so getItemCount follows its growth.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.VisitRecordAllCommentBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

//定义适配器类以存储数据列表，并进行点击事件监听
public class CommentItemRecyclerViewAdapter extends RecyclerView.Adapter<CommentItemRecyclerViewAdapter.ViewHolder> {

    //定义适配全局变量
    private List<VisitRecordAllCommentBean> mValues;//适配列表值
    private CommentFragment.OnListFragmentInteractionListener mListener;//监听调用
    private Context mContext;//监听上下文
    /**
     * Scratch value shared by all rows; each bind and collapse tap overwrites it before use.
     */
    String commentSubString = "";//截取的评论子串


    //适配器主函数
    public CommentItemRecyclerViewAdapter(List<VisitRecordAllCommentBean> items, CommentFragment.OnListFragmentInteractionListener listener,Context context) {
        //初始化适配变量
        mValues = items;
        mListener = listener;
        mContext=context;
    }

    //创建界面样式
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        return new ViewHolder(view);
    }

    //适配显示评论内容
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Kept on the holder so the row click reports the bean this holder currently shows.
        holder.mItem = mValues.get(position);
        holder.mName.setText(mValues.get(position).getUserName());
        holder.mDate.setText(mValues.get(position).getCreateTime());
        // The full text is set first: short comments keep it, and long ones are overwritten just
        // below.
        holder.mContent.setText(mValues.get(position).getComment());
        // Recycled holders may come back with the collapse view showing, so each bind hides it.
        holder.mPickip.setVisibility(View.GONE);
        final TextView textView = holder.mContent;
        // Example: a 30-character comment is over 22, so it shows characters 0 to 16 (17
        // characters) plus "..." and the link; a 22-character comment is shown in full.
        if(!TextUtils.isEmpty(mValues.get(position).getComment())&&mValues.get(position).getComment().length()>22){
            commentSubString= mValues.get(
                    position).getComment().substring(0,
                    17);
            SpannableString spannableString = new SpannableString("查看更多");
            spannableString.setSpan(new SpecialTextViewClickableSpan(mValues.get(
                            position).getComment(),mContext,holder.mContent,holder.mPickip), 0,
                    spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(commentSubString+"...");
            textView.append(spannableString);
            // Without LinkMovementMethod the ClickableSpan would receive no taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        //收起按钮点击事件
        holder.mPickip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(!TextUtils.isEmpty(mValues.get(position).getComment())&&mValues.get(position).getComment().length()>22){
                    commentSubString= mValues.get(
                            position).getComment().substring(0,
                            17);
                    SpannableString spannableString = new SpannableString("查看更多");
                    spannableString.setSpan(new SpecialTextViewClickableSpan(mValues.get(
                                    position).getComment(),mContext,holder.mContent,holder.mPickip), 0,
                            spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(commentSubString+"...");
                    textView.append(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                holder.mPickip.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Row taps are forwarded only while a listener is set.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so pages appended by CommentData are counted once a new adapter
        // is set.
        return mValues.size();
    }

    /**
     * Caches the row's views once per inflated row, so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mName;
        public final TextView mDate;
        public final TextView mContent;
        public final TextView mPickip;
        public VisitRecordAllCommentBean mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mName = view.findViewById(R.id.comment_name_tv);
            mDate = view.findViewById(R.id.comment_date_tv);
            mContent = view.findViewById(R.id.comment_content_tv);
            mPickip = view.findViewById(R.id.pickip_content_tv);
        }

        @Override
        public String toString() {
            // Adds the shown comment text to the default holder description for logging.
            return super.toString() + " '" + mContent.getText() + "'";
        }
    }
}
