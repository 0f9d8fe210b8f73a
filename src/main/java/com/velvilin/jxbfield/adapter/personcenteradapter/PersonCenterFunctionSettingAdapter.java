/*
 * Each getView inflates a fresh row and shows the bean's name and status. It then attaches a
 * listener that writes each change back into the bean, so a later rebind shows the switched state.
 * The listener is attached after setChecked, so filling in the row never triggers it.
 */
package com.velvilin.jxbfield.adapter.personcenteradapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.PersonCenterMenuBean;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.libaoutils.AppLanguageUtils;

import java.util.List;

/**
 * 功能设置列表: each row is a switch. Row id 0 is the scan-code check (stored under
 * person_center/scan_verify); row id 1 is the language switch, on meaning English. Changing the
 * language stores it, reports 0 (zh) or 1 (en) to the listener and recreates the screen in it.
 */
public class PersonCenterFunctionSettingAdapter extends BaseAdapter {

    public interface OnLanguageChangedListener {
        void languageChanged(int count);
    }

    private Context mContext;
    private List<PersonCenterMenuBean> mFunctionNames;
    private OnLanguageChangedListener mOnLanguageChangedListener;

    public PersonCenterFunctionSettingAdapter(Context context, List<PersonCenterMenuBean> functionNames) {
        mContext = context;
        mFunctionNames = functionNames;
    }

    public void setOnLanguageChangedListener(OnLanguageChangedListener listener) {
        mOnLanguageChangedListener = listener;
    }

    @Override
    public int getCount() {
        return mFunctionNames == null ? 0 : mFunctionNames.size();
    }

    @Override
    public PersonCenterMenuBean getItem(int i) {
        return mFunctionNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mFunctionNames.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // With a null parent the root layout params from the XML are ignored, and a new view is
        // made on every call.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_person_center_function_setting, null);
        TextView nameTv = (TextView) v.findViewById(R.id.function_name_tv);
        CheckBox switchCb = (CheckBox) v.findViewById(R.id.function_switch_cb);
        PersonCenterMenuBean bean = mFunctionNames.get(i);
        nameTv.setText(bean.getMenuName());
        switchCb.setChecked(bean.isStatus());
        switchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The bean is updated first, so the row keeps the new state whichever branch follows.
            bean.setStatus(isChecked);
            if (bean.getId() == 0) {
                //扫码校验
                SharedPrefsUtil.set(mContext, "person_center", "scan_verify", isChecked);
            } else if (bean.getId() == 1) {
                //语言切换
                String language = isChecked ? "en" : "zh";
                // The language is applied, then stored, then reported, so the listener already
                // sees the saved choice before recreate is requested.
                AppLanguageUtils.changeAppLanguage(mContext, language, isChecked ? "us" : "cn");
                SharedPrefsUtil.set(mContext, "language", "language", language);
                if (mOnLanguageChangedListener != null) {
                    mOnLanguageChangedListener.languageChanged(isChecked ? 1 : 0);
                }
                // Only an Activity context can be recreated; with any other context the screen is
                // not rebuilt here.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).recreate();
                }
            }
        });
        return v;
    }
}
