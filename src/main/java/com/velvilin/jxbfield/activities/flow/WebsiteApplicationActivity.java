/*
 * Runs a form for transfer, stop, delete or enable requests on outlets. The user picks a type and
 * an old-group handling mode from wheel popups, picks clients and a new owner in other activities,
 * and then submits. The popup callbacks and onActivityResult store these choices in mType,
 * mTypeFlag, mGroupType, groupingBeans and userId, and getRequestParam reads them to build one
 * request. Submission goes through WebsiteApplyActionPresenter, which answers in updateView, and
 * the returned code decides whether the screen closes.
 */
package com.velvilin.jxbfield.activities.flow;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.WebsiteApplyGroupActivity;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.beans.WebsiteApplyFailureResultBean;
import com.velvilin.jxbfield.beans.WebsiteApplyRequestParamBean;
import com.velvilin.jxbfield.contracts.WebsiteApplyAction;
import com.velvilin.jxbfield.dialog.HintDialog;
import com.velvilin.jxbfield.popup.WheelOnePopup;
import com.velvilin.jxbfield.presenter.WebsiteApplyActionPresenter;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类说明：网点申请
 */
public class WebsiteApplicationActivity extends BaseAppCompatActivity implements View.OnClickListener, WebsiteApplyAction.WebsiteApplyView {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.website_application_type_ll)
    LinearLayout mWebsiteApplyType;

    @BindView(R.id.website_application_reason_ll)
    LinearLayout mWebsiteApplyReason;

    @BindView(R.id.website_application_root_ll)
    LinearLayout mRootLinearLayout;

    @BindView(R.id.website_application_type_tv)
    TextView mApplyType;

    @BindView(R.id.website_application_group_deal_tv)
    TextView mApplyGroupDeal;

    @BindView(R.id.website_application_select_client_ll)
    LinearLayout mSelectClient;

    @BindView(R.id.website_application_new_belonger_ll)
    LinearLayout mNewBelonger;

    @BindView(R.id.website_application_reason_tv)
    TextView mApplyReason;

    @BindView(R.id.website_application_title_tv)
    TextView mApplyTitle;

    @BindView(R.id.website_application_new_belonger_tv)
    TextView mWebsiteBelonger;

    @BindView(R.id.website_application_select_client_tv)
    TextView mSelectClientNum;

    @BindView(R.id.start_apply_tv)
    TextView mStartApply;

    /**
     * Zero means no type has been chosen yet; showPopType sets 1 to 4 as the popup index plus one,
     * and the client picker refuses to open while this is 0.
     */
    private int mType = 0;  // 1：转移，2：停用，3：删除，4：启用
    /**
     * Sent as TYPE in every request entry, and still empty if submit happens before a type is
     * picked.
     */
    private String mTypeFlag = "";  // 转移：change，停用：close，删除：del，启用：open
    /**
     * The default keeps groups, so a request sent without opening the group popup carries 1.
     */
    private String mGroupType = "1";    // 网点组状态，1：保留分组，0：未分组
    private WheelOnePopup mWheelOnePopup;

    /**
     * Flattened from groupingBeans only to count the selected clients shown in mSelectClientNum.
     */
    private List<ClientListBean> checkClientLists = new ArrayList<>();
    /**
     * Selection returned by the client picker; getRequestParam builds entries from it, and it is
     * sent back to the picker under the same key.
     */
    private List<GroupingBean> groupingBeans = new ArrayList<>();

    private WebsiteApplyActionPresenter websiteApplyActionPresenter;

    /**
     * Set only from the owner picker result and sent as IN_USER, so it is null until an owner is
     * chosen.
     */
    private String userId;
    private String userName;
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_application);
        // Binding must follow setContentView because the single-argument binding looks up views
        // under the window's decor view.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.new_oa_flow_start_title);

        // The presenter is created before any listener is attached, so a submit tap cannot reach a
        // null presenter at startup.
        initPresenter();
        initClickEvent();
    }

    private void initPresenter(){
        websiteApplyActionPresenter = new WebsiteApplyActionPresenter(this);
    }

    private void initClickEvent() {

        mApplyTitle.setText(UserInfoUtil.getUserName() + "的网点申请");
        mWebsiteApplyType.setOnClickListener(this);
        mWebsiteApplyReason.setOnClickListener(this);
        mNewBelonger.setOnClickListener(this);
        mSelectClient.setOnClickListener(this);
        mStartApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.website_application_type_ll:  // 选择类型
                showPopType();
                break;
            case R.id.website_application_reason_ll:    // 原组处理方式
                showPoGroupDeal();
                break;
            case R.id.website_application_select_client_ll: // 选择客户
                // Client picking is blocked until showPopType has set a type, because the picker
                // is given mType.
                if (mType == 0){
                    ToastUtil.show(this, "请先选择网点申请类型");
                    return;
                }
                intent = new Intent(this, WebsiteApplyGroupActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("checkedClientList", (Serializable) groupingBeans);
                // Request code 1 equals WEBSITE_FLAG, which is how onActivityResult recognises
                // this result.
                startActivityForResult(intent, 1);
                break;
            case R.id.website_application_new_belonger_ll:  // 选择新归属人
                intent = new Intent(this, OrgFrameworkActivity.class);
                intent.putExtra("enterFlag", 4);

                // The owner result is accepted with RESULT_OK or the code 100, as checked in
                // onActivityResult.
                startActivityForResult(intent, BELONGER_FLAG);
                break;
            case R.id.start_apply_tv:   // 确认
                //进行判空
                if(null == getRequestParam() || getRequestParam().getData().isEmpty()){
                    ToastUtil.show(this, "请先选择网点");
                    return;
                }
                // Each call builds a fresh bean with new BIZ_ID values, so the bean read here and
                // the one passed to the presenter below are separate objects.
                WebsiteApplyRequestParamBean websiteApplyRequestParamBean = getRequestParam();
                String biztIdStr = websiteApplyRequestParamBean.getData().get(0).getData().getBIZ_ID();
                String createByStr = websiteApplyRequestParamBean.getData().get(0).getData().getCREATE_BY();
                List<WebsiteApplyRequestParamBean.DataBeanX.DataBean.CustomerBean> customArr= websiteApplyRequestParamBean.getData().get(0).getData().getCustomer();
                String isGroup = websiteApplyRequestParamBean.getData().get(0).getData().getGROUP_PROCESS();
                String inuser =  websiteApplyRequestParamBean.getData().get(0).getData().getIN_USER();
                String type =  websiteApplyRequestParamBean.getData().get(0).getData().getTYPE();
                String title = websiteApplyRequestParamBean.getData().get(0).getData().getPROCESSTITLE();
                // The action index and request parameter are set on the presenter before
                // getNetData is called.
                websiteApplyActionPresenter.doWhatAction(0);
                websiteApplyActionPresenter.setRequestParam(getRequestParam());
                websiteApplyActionPresenter.getNetData();

                break;
        }
    }

    // 选择类型
    private void showPopType() {
        // Array order defines the codes: index i becomes mType i+1 and selects the matching flag
        // below.
        String[] level = new String[]{"转移", "停用", "删除", "启用"};

        mWheelOnePopup = new WheelOnePopup(this, level, mRootLinearLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = mWheelOnePopup.getPosition();
                // Example: picking the third item gives position 2, so mType becomes 3 and
                // mTypeFlag becomes del.
                mType = position + 1;
                if (position == 0){ // 转移
                    mTypeFlag = "change";
                }else if (position == 1){   // 停用
                    mTypeFlag = "close";
                }else if (position == 2){   // 删除
                    mTypeFlag = "del";
                }else if (position == 3){   // 启用
                    mTypeFlag = "open";
                }

                mApplyType.setText(level[position]);
                mWheelOnePopup.dismiss();
            }
        });
    }

    // 原组处理方式 // 状态，1：保留分组，0：未分组
    private void showPoGroupDeal() {
        // The position is inverted on purpose: index 0 stores 1 and index 1 stores 0, matching the
        // codes in the comment above.
        String[] level = new String[]{"保留分组", "未分组"};

        mWheelOnePopup = new WheelOnePopup(this, level, mRootLinearLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = mWheelOnePopup.getPosition();
                if (position == 0){ // 保留分组
                    mGroupType = "1";
                }else if (position == 1){   // 未分组
                    mGroupType = "0";
                }

                mApplyGroupDeal.setText(level[position]);
                mWheelOnePopup.dismiss();

            }
        });
    }

    @Override
    public void updateView(Object result) {
        // The cast is unchecked, so the presenter must pass a WebsiteApplyFailureResultBean here.
        WebsiteApplyFailureResultBean websiteApplyFailureResultBean = (WebsiteApplyFailureResultBean) result;
        // Code 1000 shows the message and closes at once, 2000 leaves closing to the dialog
        // button, and any other code leaves the form open.
        if(websiteApplyFailureResultBean.getCode().equals("1000")){
            ToastUtil.show(this,websiteApplyFailureResultBean.getMessage());
            this.websiteApplyActionPresenter = null;
            finish();
        }else if(websiteApplyFailureResultBean.getCode().equals("2000")){
            // This path does not close the screen itself; the dialog button handler clears the
            // presenter and finishes.
            HintDialog dialog = new HintDialog(this, "网点申请失败",websiteApplyFailureResultBean.getMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WebsiteApplicationActivity.this.websiteApplyActionPresenter = null;
                    finish();
                }
            });
        }
    }

    //构建真实请求参数
    public WebsiteApplyRequestParamBean getRequestParam(){
        // One DataBeanX is added for each group that has at least one client; a group with a null
        // or empty client list adds nothing, so the list can end up empty.
        List<WebsiteApplyRequestParamBean.DataBeanX> datas = new ArrayList<>();
        if(groupingBeans != null
                && groupingBeans.size() > 0){

            WebsiteApplyRequestParamBean websiteApplyRequestParamBean = new WebsiteApplyRequestParamBean();
            for(int i = 0;i<groupingBeans.size();i++){

                List<WebsiteApplyRequestParamBean.DataBeanX.DataBean.CustomerBean> customerBeans = new ArrayList<>();
                WebsiteApplyRequestParamBean.DataBeanX.DataBean dataBean = new WebsiteApplyRequestParamBean.DataBeanX.DataBean();
                // Each group gets its own BIZ_ID from getUUID.
                dataBean.setBIZ_ID(getUUID());

                dataBean.setPROCESSTITLE(UserInfoUtil.getUserName()+"的网点申请");
                dataBean.setCREATE_BY(UserInfoUtil.getUserId());
                dataBean.setTYPE(mTypeFlag);
                // IN_USER, REASON, TYPE and GROUP_PROCESS come from the form state at build time,
                // so later edits show up in the next build.
                dataBean.setIN_USER(userId);
                dataBean.setREASON(mApplyReason.getText().toString());
                dataBean.setGROUP_PROCESS(mGroupType);
                if(groupingBeans.get(i).getClientList() != null
                        && groupingBeans.get(i).getClientList().size() > 0){
                    WebsiteApplyRequestParamBean.DataBeanX dataBeanX = new WebsiteApplyRequestParamBean.DataBeanX();
                    dataBeanX.setAction("WDSQ");
                    dataBeanX.setActionIndex("1");

                    for(int j = 0;j<groupingBeans.get(i).getClientList().size();j++){
                        WebsiteApplyRequestParamBean.DataBeanX.DataBean.CustomerBean customerBean = new WebsiteApplyRequestParamBean.DataBeanX.DataBean.CustomerBean();
                        customerBean.setNAME(groupingBeans.get(i).getClientList().get(j).getName());
                        customerBean.setIMG_URI(groupingBeans.get(i).getClientList().get(j).getAvatar());
                        customerBean.setTEL(groupingBeans.get(i).getClientList().get(j).getMobilephone());
                        customerBean.setADDRESS(groupingBeans.get(i).getClientList().get(j).getAddress());
                        customerBean.setCUSTOMER_ID(groupingBeans.get(i).getClientList().get(j).getMerchantId());
                        customerBean.setCUSTOMER_CODE(groupingBeans.get(i).getClientList().get(j).getNum());
                        // The merchant type and service code are turned into strings by joining
                        // them with an empty string.
                        customerBean.setCUSTOMER_TYPE(groupingBeans.get(i).getClientList().get(j).getMerchantType()+"");
                        customerBean.setSERVICE_CODE(groupingBeans.get(i).getClientList().get(j).getServiceCode()+"");
                        customerBeans.add(customerBean);
                    }
                    dataBean.setCustomer(customerBeans);
                    dataBeanX.setData(dataBean);
                    datas.add(dataBeanX);
                }
            }
            websiteApplyRequestParamBean.setAccess_key("YOUR_ACCESS_KEY");
            websiteApplyRequestParamBean.setSecret("YOUR_SECRET");
            websiteApplyRequestParamBean.setData(datas);

            return  websiteApplyRequestParamBean;

        }

        // Null means there is no selection at all, so callers must check for it before calling
        // getData.
        return null;
    }

    public String getUUID(){
        Random random = new Random();
        // nextInt(9999) yields 0 to 9998; adding 1000 to values below 1000 keeps the suffix at
        // four digits, so 523 becomes 1523 and 9998 stays as it is.
        int randomNum = random.nextInt(9999);
        if(randomNum < 1000){
            randomNum += 1000;
        }
        String userId = UserInfoUtil.getUserId();
        String time = String.valueOf(System.currentTimeMillis());
        // Colons are removed from the date-time text before it is placed between the user ID and
        // the four-digit suffix.
        String timeYYYYMMDHHMMSS = DateTimeUtil.getDateTime().replaceAll(":","");
        return userId+timeYYYYMMDHHMMSS+""+randomNum;
    }

    public static final int WEBSITE_FLAG = 1;   // 选择网点
    public static final int BELONGER_FLAG = 2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  @Nullable  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择网点结果
        if (requestCode == WEBSITE_FLAG && resultCode == RESULT_OK){
            // The picker result replaces the whole selection rather than merging into it, and data
            // is read without a null check when RESULT_OK arrives.
            groupingBeans = (List<GroupingBean>) data.getSerializableExtra("checkedClientList");
            // Cleared on every result, so the count shown always matches the new selection.
            checkClientLists.clear();
            // A null or empty result shows a hint and leaves the shown count at 0 after the clear
            // above.
            if(groupingBeans != null && groupingBeans.size() > 0){
                for(int i = 0; i < groupingBeans.size(); i++){
                    if(groupingBeans.get(i).getClientList() != null && groupingBeans.get(i).getClientList().size() > 0){
                        for(int j = 0; j < groupingBeans.get(i).getClientList().size(); j++){
                            checkClientLists.add(groupingBeans.get(i).getClientList().get(j));
                        }
                    }
                }
            } else{
                ToastUtil.show(this, "你还没有选择网点！");
            }

            // Example: two groups holding 3 and 2 clients show 5.
            mSelectClientNum.setText(checkClientLists.size() +"");

        }
        // Both accepted codes must carry an Intent, because data is read without a null check.
        if(requestCode == BELONGER_FLAG && (resultCode == RESULT_OK || resultCode == 100)){
            userId = data.getStringExtra("userId");
            userName = data.getStringExtra("userName");
            // Only the name is displayed; userId is the value getRequestParam sends.
            mWebsiteBelonger.setText(userName);
        }
    }
}
