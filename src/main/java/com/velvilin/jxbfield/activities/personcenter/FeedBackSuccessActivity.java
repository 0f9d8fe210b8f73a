/*
 * Shows the confirmation screen opened after feedback is accepted. It has the shared toolbar back
 * button and the same feedback title as the form.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;

/**
 * 意见反馈成功页面
 */
public class FeedBackSuccessActivity extends BaseAppCompatActivity {
  @BindView(R.id.toolbar_back_ib)
  ImageButton mToolbarBackIB;
  @BindView(R.id.toolbar_title_tv)
  TextView mToolbarTitleTV;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_success);
        // Must follow setContentView so the toolbar views exist when they are bound.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.person_center_feedback);
    }
}
