/*
 * Shows a list of saved accounts so the user can pick one, and returns the choice to the caller as
 * an activity result. onCreate binds the views first. getData then fills mAccountList, either from
 * the first JSON row saved in the local database or from the accountList intent extra, and stamps
 * a token on each entry. initView hands that list to the adapter. A tap returns the chosen bean
 * together with the other entries' position values; going back without a stemfrom extra wipes the
 * saved account tables.
 */
package com.velvilin.jxbfield.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.AccountPlatformAdapter;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.beans.UserInfoJsonBeans;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class SelectAccountPlatformActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.back_page_btn)
    Button back_page_btn;
    @BindView(R.id.account_lv)
    ListView account_lv;

    private AccountPlatformAdapter accountPlatformAdapter;

    /**
     * Shared by the adapter and the item click handler, so a row's index in the list view must
     * match its index here, since onItemClick looks the bean up by position.
     */
    private List<UserInfoBean> mAccountList;

    private String token;
    /**
     * Names the calling screen; when it is null, onBackPressed clears the stored account tables.
     */
    private String stemfrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account_platform);
        // Binding must happen before getData and initView, because initView uses account_lv and
        // back_page_btn straight away.
        ButterKnife.bind(this);

        // getData runs before initView so mAccountList is set when the adapter receives it.
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getData(){
        token = getIntent().getStringExtra("token");
        stemfrom = getIntent().getStringExtra("stemfrom");
        // 查询所有的登录信息
        List<UserInfoJsonBeans> userInfoJsonBeans = DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().loadAll();
        // Only the first stored row is read: its JSON array becomes the account list, and that
        // row's saved token is copied onto every account, so the token extra is ignored on this
        // path.
        if (userInfoJsonBeans != null && userInfoJsonBeans.size() > 0){
            mAccountList = GsonUtil.parseJsonArrayWithGson(userInfoJsonBeans.get(0).getUserInfoJsonString(), UserInfoBean.class);
            for (int i = 0 ; i < mAccountList.size() ; i++){
                mAccountList.get(i).setToken(userInfoJsonBeans.get(0).getUserToken());
            }
        }else {
            // With no stored row, the list comes from the accountList extra passed by the caller,
            // and each entry gets the token extra, which is null if the caller passed none.
            mAccountList = (ArrayList<UserInfoBean>)getIntent().getSerializableExtra("accountList");
            for (int i = 0 ; i < mAccountList.size() ; i++){
                mAccountList.get(i).setToken(token);
            }
        }
    }

    private void initView(){
        accountPlatformAdapter = new AccountPlatformAdapter(this);
        accountPlatformAdapter.setData(mAccountList);
        account_lv.setAdapter(accountPlatformAdapter);

        back_page_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        account_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                UserInfoBean bean = mAccountList.get(position);

                // Collects the position values of every account except the tapped one, each
                // followed by a space; for three accounts with positions a, b and c and a tap on
                // index 1, this gives "a c " with a trailing space.
                StringBuffer ids = new StringBuffer();
                for (int i = 0 ; i < mAccountList.size() ; i++){
                    if (i != position){
                        ids.append(mAccountList.get(i).getPosition());
                        ids.append(" ");
                    }
                }
                bean.setSecondPosition(ids.toString());
                Intent intent = new Intent();
                intent.putExtra("checkedBean", bean);
                intent.putExtra("selectposition",position);
                // The caller reads result code 100 with the checkedBean and selectposition extras;
                // the back button finishes without setting any result.
                setResult(100, intent);
                finish();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, so the activity is already finishing when the two tables are cleared;
        // any non-null stemfrom, including personcenter, leaves them intact.
        if (stemfrom == null){
            DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
            DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().deleteAll();
        }else if ("personcenter".equals(stemfrom)){
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
