/*
 * A horizontal row with a small spinner and a grey text line. setState switches the footer's
 * visibility and text, and the footer starts hidden in the Normal state.
 */
package com.velvilin.jxbfield.widget.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer row of a paged list: a spinner while the next page loads, a line when there is no more
 * data, a retry hint after a network error, nothing otherwise.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private final ProgressBar mProgress;
    private final TextView mText;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp here and 20 dp below are converted to pixels with the screen density, giving 24
        // and 40 px at density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgress = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        // Left padding separates the text from the spinner.
        mText.setPadding(padding, 0, 0, 0);
        addView(mText);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // For Normal only the footer's own visibility changes; the spinner and text keep their old
        // values but are hidden with the footer. Each visible state sets the spinner explicitly,
        // so the spinner shows only in Loading.
        switch (state) {
            case Loading:
                setVisibility(VISIBLE);
                mProgress.setVisibility(VISIBLE);
                mText.setText("正在加载...");
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                mProgress.setVisibility(GONE);
                mText.setText("没有更多了");
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                mProgress.setVisibility(GONE);
                mText.setText("网络异常，点击重试");
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }
}
