/*
 * Shows a transparent loading dialog as soon as it is constructed. Both constructors pass the hint
 * to the private LoadingDialog method, which inflates the layout and shows it.
 */
package com.velvilin.jxbfield.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.DialogTransparentStyle);
        LoadingDialog(context, "");
    }

    public LoadingDialog(@NonNull Context context, String hint) {
        super(context, R.style.DialogTransparentStyle);
        LoadingDialog(context, hint);
    }

    private void LoadingDialog(Context context, String hint) {
        View loadView = View.inflate(context, R.layout.dialog_loading, null);
        TextView hintTv = loadView.findViewById(R.id.dialog_loading_hint_tv);
        // A null or empty hint leaves the hint view at the layout's visibility; any other text
        // makes it visible.
        if (!TextUtils.isEmpty(hint)) {
            hintTv.setVisibility(View.VISIBLE);
            hintTv.setText(hint);
        }

        setContentView(loadView);
        show();
    }
}
