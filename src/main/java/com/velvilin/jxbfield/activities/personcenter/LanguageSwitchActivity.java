/*
 * Lets the user pick Chinese or English from a list. The pick is applied through AppLanguageUtils
 * and stored as the "language" preference, and then the screen is recreated so its text reloads.
 * mCount records the pick and is carried through the recreate in the saved-state bundle. Both
 * exits, the toolbar button and the system back key, return RESULT_OK only when a language was
 * picked, so the caller knows to refresh.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.LanguageSwitchAdapter;
import com.velvilin.jxbfield.application.JXBApplication;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.libaoutils.AppLanguageUtils;

public class LanguageSwitchActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    /**
     * -1 means nothing has been picked yet; 0 is Chinese and 1 is English.
     */
    private int mCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_switch);
        ButterKnife.bind(this);
        mToolbarBackIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking either row sets mCount to 0 or 1, so any pick gives RESULT_OK; otherwise
                // no result is set and the caller receives RESULT_CANCELED.
                if (mCount == 0 || mCount == 1) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
        mToolbarTitleTV.setText(R.string.person_center_language_switch);
        initView();
    }

    private void initView() {
        ListView lv = (ListView) findViewById(R.id.language_switch_lv);
        lv.setAdapter(new LanguageSwitchAdapter(this));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 maps to Chinese and row 1 to English; any other position is ignored. The
                // language is applied to the application context before recreate(), so the new
                // instance inflates with the new locale.
                if (position == 0) {
                    AppLanguageUtils.changeAppLanguage(JXBApplication.mContext,"zh","cn");
                    SharedPrefsUtil.set(LanguageSwitchActivity.this, "language", "language", "zh");
                    mCount = 0;
                    LanguageSwitchActivity.this.recreate();
                } else if (position == 1) {
                    AppLanguageUtils.changeAppLanguage(JXBApplication.mContext,"en","cn");
                    SharedPrefsUtil.set(LanguageSwitchActivity.this, "language", "language", "en");
                    mCount = 1;
                    LanguageSwitchActivity.this.recreate();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so the pick survives recreate(); without it the new instance would start at -1
        // and the exit would report no change.
        outState.putInt("extra_count", mCount);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            mCount = -1;
        } else {
            // Restores the value saved above, e.g. 1 after choosing English.
            mCount = savedInstanceState.getInt("extra_count");
        }
    }

    @Override
    public void onBackPressed() {
        if (mCount == 0 || mCount == 1) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }
}
