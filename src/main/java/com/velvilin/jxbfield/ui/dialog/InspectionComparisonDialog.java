/*
 * A dialog anchored to the bottom of the screen that lays out inspection labels as chips in a
 * FlexboxLayout, with cancel and confirm buttons. The Builder creates the dialog and inflates its
 * layout in its constructor. setInfo fills the chips and setButtonConfirm stores the confirm
 * callback. create wires both buttons, stretches the window to full width and returns the dialog
 * without showing it. The confirm handler calls the stored callback directly, so setButtonConfirm
 * must be called before the confirm button can be tapped.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.InspectionLabelBean;
import com.velvilin.jxbfield.viewholder.InspectionLabelViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class InspectionComparisonDialog extends Dialog {
    public InspectionComparisonDialog(Context context) {
        super(context);
    }

    public InspectionComparisonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InspectionComparisonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the one dialog and the views it builds, so every Builder call acts on the same
     * instance.
     */
    public static class Builder {
        private InspectionComparisonDialog mDialog;
        private Window window;
        private View mLayout;
        private FlexboxLayout mFlexboxLayout;
        private Button btnCancel, btnConfirm;
        private View.OnClickListener mButtonConfirmClickListener;

        public Builder(Context context) {
            mDialog = new InspectionComparisonDialog(context, R.style.DialogStyleBottom);
            mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_inspection_comparison_label,
                    null, false);
            mFlexboxLayout = mLayout.findViewById(R.id.item_inspection_label_fl);
            btnCancel = mLayout.findViewById(R.id.cancel_label_bt);
            btnConfirm = mLayout.findViewById(R.id.determine_label_bt);
            // The layout is set straight on the Window rather than through Dialog.setContentView.
            window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setContentView(mLayout);
        }

        public InspectionComparisonDialog.Builder setButtonConfirm(View.OnClickListener listener) {
            this.mButtonConfirmClickListener = listener;
            return this;
        }

        /**
         * Clears existing chips first, so a repeated call replaces the labels instead of adding to
         * them. Each bean's status decides how its chip is built, and its name becomes the chip
         * text. A null list throws NullPointerException.
         */
        public InspectionComparisonDialog.Builder setInfo(List<InspectionLabelBean> data) {
            mFlexboxLayout.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                InspectionLabelViewHolder holder = new InspectionLabelViewHolder(mDialog.getContext(), data.get(i).getStatus());
                holder.labelTV.setText(data.get(i).getName());
                mFlexboxLayout.addView(holder.itemView);
            }
            return this;
        }

        /**
         * Returns the dialog without showing it; the caller must call show.
         */
        public InspectionComparisonDialog create() {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The caller's callback runs before the dialog is dismissed.
                    mButtonConfirmClickListener.onClick(v);
                    mDialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Makes the window as wide as its parent and as tall as its content, applied through
            // the window's attributes.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            return mDialog;
        }
    }
}
