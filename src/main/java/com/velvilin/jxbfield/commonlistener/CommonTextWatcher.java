/*
 * A subclass that overrides only afterTextChanged still receives the resulting Editable after each
 * edit, while the before and during notifications stay no-ops.
 */
package com.velvilin.jxbfield.commonlistener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 空实现的 TextWatcher，子类只重写需要的回调
 */
public class CommonTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
