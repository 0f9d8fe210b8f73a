/*
 * A clickable span that expands a truncated comment in place. Tapping it puts the full text into
 * the content view, widens that view to match its parent, allows up to 50 lines and shows the
 * collapse view. It keeps both views of its row, which the adapter passes in when it builds the
 * link.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

//实现了点击评论子串的点击事件监听
public class SpecialTextViewClickableSpan extends ClickableSpan{
    String string;//定义评论内容
    Context context;//监听事件上下文
    TextView mContentTv;//评论内容显示
    TextView mPickip;//评论收起按钮


    public SpecialTextViewClickableSpan(String CommentContent,Context mContext,TextView ContentTv,TextView pickip) {//其余部分参数初始化
        this.string = CommentContent;
        this.context = mContext;
        this.mContentTv=ContentTv;
        this.mPickip=pickip;
    }

    @Override
    public void updateDrawState(TextPaint ds) {//设置链接文字颜色并隐藏收起按钮
        // Draws the link in the app's blue; the collapse view is also hidden each time the span's
        // appearance is updated for drawing.
        ds.setColor(context.getResources().getColor(R.color.blue_color));
        mPickip.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        //日志布局从wrap调成match格式
        mPickip.setVisibility(View.VISIBLE);
        // Full width with wrapped height, so the expanded text uses the whole row width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Expanded comments still stop at 50 lines.
        mContentTv.setMaxLines(50);
        mContentTv.setLayoutParams(lp);
        // Setting the full text replaces the truncated text and its span, so the link disappears
        // once expanded.
        mContentTv.setText(string);
        NBSActionInstrumentation.onClickEventExit();
    }
}
