/*
 * Shows a new version's release notes in a dialog sized to the screen and to the length of the
 * text. The four-argument constructor does the work: it inflates the layout, hides the cancel text
 * for an emergency update, puts the version name into the title, sets the scroll height and then
 * shows itself. Back presses do not cancel the dialog, and the cancel text's listener is the only
 * dismissal set here, so an emergency dialog offers the user no close control in this class. The
 * one-argument constructor stores the activity only and sets no content.
 */
package com.velvilin.jxbfield.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.PhoneUtil;

/**
 * com.velvilin.jxbfield.dialog
 * 新版本内容介绍dialog
 */

public class NewVersionDialog extends Dialog {
    private Activity context;
    private TextView descriptionTV;
    private TextView cancelTV;
    private TextView titleTV;
    private ScrollView mScrollView;

    public NewVersionDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context
     * @param versionName "版本名称"
     * @param content     "版本内容"
     * @param isEmergency "是否紧急更新,紧急更新时隐藏取消按钮"
     */
    public NewVersionDialog(Activity context, String versionName, String content, boolean isEmergency) {
        super(context, R.style.DialogStyle);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_new_version, null);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        descriptionTV = (TextView) view.findViewById(R.id.description_tv);
        cancelTV = (TextView) view.findViewById(R.id.cancel_tv);
        titleTV = (TextView) view.findViewById(R.id.title_tv);

        setContentView(view);
        if (isEmergency) {
            cancelTV.setVisibility(View.GONE);
        }
        //设置cancelTV的点击事件
        cancelTV.setOnClickListener(new ClickListener());
        // The window first takes full width, and then its attributes narrow it to 150 pixels less
        // than the screen, so a 1080-pixel screen gives 930.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        //设置窗口宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PhoneUtil.getScreenWidth(context) - 150;
        getWindow().setAttributes(params);

        titleTV.setText(String.format(context.getResources().getString(R.string.main_update_version_hint), versionName));
        // Turns each literal backslash-n pair in the text into a real line break. A null content
        // throws a NullPointerException here.
        descriptionTV.setText(content.replace("\\n", "\n"));
        // The length is taken from the unconverted text, so each escape counts as two characters.
        // Heights are in pixels: more than 100 characters gives 400, 51 to 100 gives 200, and 50
        // or fewer gives 150. For example, 80 characters gives 200.
        int length = content.length();
        int scrollViewHeight;
        if (length > 100) {
            scrollViewHeight = 400;
        } else if (length > 50) {
            scrollViewHeight = 200;
        } else {
            scrollViewHeight = 150;
        }

        ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
        layoutParams.height = scrollViewHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mScrollView.setLayoutParams(layoutParams);

        setCancelable(false);
        show();
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //关闭当前的dialog
            dismiss();
        }
    }
}
