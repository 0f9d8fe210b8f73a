/*
 * Routes each view click to onSingleClick or onFastClick, depending on how long ago the last
 * accepted click was. The window is 1000 ms unless another value is passed to the constructor.
 */
package com.velvilin.jxbfield.commonlistener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public abstract class CommonClickListener implements View.OnClickListener {
    private long timeInterval = 1000;

    /**
     * This starts at 0, so the first click is accepted for any window shorter than the current
     * epoch time in milliseconds.
     */
    private long mLastClickTime;

    public CommonClickListener() {
    }

    public CommonClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strictly greater, so with the default window a tap exactly 1000 ms after the
        // last accepted one counts as fast. Fast taps do not move the stored time: if a click is
        // accepted at 0, taps at 600 and 900 are fast, and a tap at 1100 is single.
        if (currentTimeMillis - mLastClickTime > timeInterval) {
            onSingleClick();
            mLastClickTime = currentTimeMillis;
        } else {
            onFastClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected abstract void onFastClick();

    protected abstract void onSingleClick();
}
