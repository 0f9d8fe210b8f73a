/*
 * Adds a search box to the toolbar screen of BaseActivity, wiring it up in onCreate after the base
 * setup has bound the views. Pressing the keyboard's search action with non-blank text calls
 * searchRequestData with the trimmed text. The box becoming empty also calls it with an empty
 * string, so a subclass can show its unfiltered data again. The clear button shows only while
 * there is text, and the filter button forwards clicks to onSearchFiltrate.
 */
package com.velvilin.jxbfield.activities.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;

/**
 * 带搜索框的导航栏
 */

public abstract class BaseSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @BindView(R.id.search_input_et)
    public EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.search_filtrate_tv)
    public TextView mSearchFiltrateTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound inside the base onCreate, so the fields below can be used only after
        // this call.
        super.onCreate(savedInstanceState);
        //搜索框提示文本
        if (!FieldUtil.isTextEmpty(searchHint())) {
            mSearchInputET.setHint(searchHint());
        }
        mSearchFiltrateTV.setVisibility(searchFiltrateVisibility());
        mSearchFiltrateTV.setText(searchFiltrateText());

        mSearchFiltrateTV.setOnClickListener(filtrateListener);
        //点击搜索 监听获取输入框内容
        mSearchInputET.setOnEditorActionListener(this);
        //输入框文本变化监听
        mSearchInputET.addTextChangedListener(textWatcher);
        //清空输入框
        mSearchClearIB.setOnClickListener(clearListener);
    }

    //输入框文本变化监听
    private CommonTextWatcher textWatcher = new CommonTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Any non-empty text, even spaces only, shows the clear button; an empty box hides it
            // and reports an empty search.
            if (!TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                searchRequestData("");
            }
        }
    };

    //清空输入框
    private View.OnClickListener clearListener = view -> {
        mSearchClearIB.setVisibility(View.GONE);
        // Setting empty text fires the watcher above, which also calls searchRequestData("").
        mSearchInputET.setText("");
    };

    /**************************************** 搜索框处理以及相关事件 ***************************************************/

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 获取输入的文字
            String searchText = mSearchInputET.getText().toString().trim();
            // Input that trims to nothing, such as "   ", is consumed without a search, and the
            // keyboard stays open.
            if (TextUtils.isEmpty(searchText)) {
                return true;
            }
            searchRequestData(searchText);
            PhoneUtil.hideKeyboard(this);
            return true;
        }
        // Other actions return false, so the editor's default handling still runs.
        return false;
    }


    //搜索 子类重写 自定义处理方法
    public abstract void searchRequestData(String searchText);

    //搜索框提示文本 子类重写 自定义文本
    public abstract String searchHint();

    /**************************************** 设置搜索条件按钮以及相关事件 ***************************************************/

    //搜索过滤条件按钮 默认不显示
    public int searchFiltrateVisibility() {
        // The value goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
        return View.GONE;
    }

    //过滤文本
    public String searchFiltrateText() {
        return getString(R.string.client_list_filtrate);
    }

    //过滤监听，默认为空 子类重写自定义处理
    public void onSearchFiltrate(View view) {
    }

    private View.OnClickListener filtrateListener = view -> onSearchFiltrate(view);
}
