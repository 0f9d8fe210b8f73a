/*
 * Builds the terminal advert production screen for one client. It reads the client id and channel
 * list from the launching intent, asks the presenter for the merchant type and the advert
 * companies, and fills the header and material list when the presenter calls back into updateUI
 * and updateCompanys. Material rows live in MaterialAdapter: the footer adds rows, sticky EventBus
 * string events fill a row's image-text entries, and commit hands the adapter's rows plus
 * clientId, companyId and merchantType to the presenter. merchantType, userId and serviceCode set
 * by updateUI decide which detail screen the client row opens.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyDetailInternationalActivity;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.MaterialAdapter;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.LabelBean;
import com.velvilin.jxbfield.beans.SupplierBean;
import com.velvilin.jxbfield.beans.SupplierDetailBean;
import com.velvilin.jxbfield.beans.TerminalAdvertsMaterialBean;
import com.velvilin.jxbfield.beans.advertsbean.AdvertsCompanyBean;
import com.velvilin.jxbfield.beans.advertsbean.ChannelAndBrandsBean;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.TaskCompleteContract;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.TerminalAdvertsCommitPresenter;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalAdvertsMakeActivity extends BaseAppCompatActivity implements TaskCompleteContract, View.OnClickListener, PermissionHelper.OnPermissionListener {

    /**
     * Request code for the client detail screen; onActivityResult reloads client details only for
     * this code together with RESULT_OK.
     */
    public static final int CHANGED_DETAIL = 11;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    @BindView(R.id.check_adverts_example_tv)
    TextView checkAdvertsExampleTv;

    @BindView(R.id.company_ll)
    LinearLayout mCompanyLl;
    @BindView(R.id.company_tv)
    TextView mCompanyTv;

//客户信息
    @BindView(R.id.client_avatar_iv)
    ImageView mAvatar;

    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.owner_tv)
    TextView mOwnerTv;

    @BindView(R.id.client_mobile_hone_tv)
    TextView mMobilePhone;

    @BindView(R.id.client_address_tv)
    TextView mAddress;

    @BindView(R.id.client_detail_iv)
    ImageView mClientDetail;

    @BindView(R.id.commit_make_info_btn)
    TextView mCommitMakeInfoBtn;

//   物料信息
    @BindView(R.id.material_lv)
    ListView mMaterialLv;
    private TerminalAdvertsCommitPresenter mPresenter;
    private List<AdvertsCompanyBean> mCompanys;
    private String[] companyNames;
    /**
     * Stays -1 until a company is picked in the wheel popup, and is passed to commitMakeDetail
     * unchanged either way.
     */
    private int companyId = -1;

    private  WheelOnePopup wheelOnePopup;
    private ArrayList<TerminalAdvertsMaterialBean> terminalAdvertsMaterialBeans;
    /**
     * Stays -1 until updateUI runs. A value of 1 selects the client branch in updateUI and in the
     * detail click handler; any other value selects the supplier branch.
     */
    private int merchantType = -1;

    /**
     * Measured footer height plus 20dp. It is passed to ListViewUtils whenever the list height is
     * recomputed with the footer in place.
     */
    private int footerHeight;

    private MaterialAdapter materialAdapter;

    private String clientId;




    private String address;

    private List<SupplierBean> supplierList;
    private String[] supplierNames;
    private List<SupplierDetailBean.SuppliersBean> supplierNewList;
    private JSONObject resultJO;

    /**
     * Reused for every launch of a detail screen from the client row; its target class depends on
     * merchantType and serviceCode.
     */
    private Intent intent;
    private String userId;
    private String serviceCode;
    private List<ChannelAndBrandsBean> channels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData must run before initView, because initView hands clientId and channels to the
        // presenter and adapter. EventBus registration comes after initView, so sticky events
        // delivered during register already find materialAdapter built.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_adverts_make);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarBackIB.setImageDrawable(getDrawable(R.mipmap.ic_toolbar_back_white));
        mToolbarTitleTV.setText("终端广告制作");
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
getData();
        initView();
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only the strings this screen consumes,
        // and then unregisters.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    //添加图文信息
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveMsgEventBus(String str) {

        // Expects a JSON string with position (the row index in the adapter), id (passed to
        // setImageTextData) and data (an array of ImageText). For example, position 1 with a
        // two-item data array replaces row 1's image-text list with two items. A missing position
        // or id reads as 0 through optInt, an empty data array changes nothing, and malformed JSON
        // is only logged.
        try {

            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            int position = jsonObject.optInt("position");
            int id = jsonObject.optInt("id");
            JSONArray jsonArray = jsonObject.optJSONArray("data");

            if (jsonArray.length() > 0) {
                ArrayList<TerminalAdvertsMaterialBean> materialBeans = materialAdapter.getMaterialData();
                // The instanceof test holds for any non-null JSONArray, so the array is serialised
                // through the NBS helper and then reparsed by Gson into ImageText beans.
                String jsonArrayForComparison = !(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) jsonArray);
                List<TerminalAdvertsMaterialBean.ImageText> imageTextList = GsonUtil.parseJsonArrayWithGson(jsonArrayForComparison, TerminalAdvertsMaterialBean.ImageText.class);
                materialBeans.get(position).setImageTextList(imageTextList);
                materialAdapter.setImageTextData(id);
                materialAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getData() {

        // channels is an unchecked cast of a Serializable extra; a missing extra leaves that field
        // null.
        clientId = getIntent().getStringExtra("clientId");
        channels = (List<ChannelAndBrandsBean>) getIntent().getSerializableExtra("channels");
    }

    private void initView() {

        WeakReference<TerminalAdvertsMakeActivity> weakReference = new WeakReference<TerminalAdvertsMakeActivity>(this);

        // Creates the presenter before any listener can reach it. materialAdapter is also built
        // below before getMerchantType and getCompanys are called, since updateUI and the adapter
        // calls depend on it.
        mPresenter = new TerminalAdvertsCommitPresenter(weakReference.get(), this);
        mCommitMakeInfoBtn.setOnClickListener(this);
        mCompanyLl.setOnClickListener(this);
        checkAdvertsExampleTv.setOnClickListener(this);
        mOwnerTv.setVisibility(View.VISIBLE);

        mClientDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Type 1 opens the terminal client detail and passes the address saved by
                // updateUI. Otherwise serviceCode "106" opens the international agency detail and
                // any other value opens the agency detail; both receive userId and serviceCode
                // from updateUI.
                if (merchantType == 1) {
                    intent = new Intent(TerminalAdvertsMakeActivity.this, TerminalClientDetailActivity.class);
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("merchantType", merchantType);
                    intent.putExtra("address", address);
                    intent.putExtra(Constant.EXTRA_ENTER_FLAG, TerminalClientDetailActivity.TERMINAL_ADVERTS_FLAG);
                } else {
                    if ("106".equals(serviceCode)){

                        intent = new Intent(TerminalAdvertsMakeActivity.this, AgencyDetailInternationalActivity.class);
                    }else {

                        intent = new Intent(TerminalAdvertsMakeActivity.this, AgencyNewDetailActivity.class);
                    }
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("userId", userId);
                    intent.putExtra("serviceCode", serviceCode);
                }
                startActivityForResult(intent, CHANGED_DETAIL);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        View footerView = LayoutInflater.from(this).inflate(R.layout.material_footer_view, null);
        LinearLayout footerLl = footerView.findViewById(R.id.add_adverts_material_ll);
        // measure(0, 0) uses UNSPECIFIED specs, so the footer can be sized before it is attached.
        // For example, a 100px row on a device where 20dp converts to 60px gives footerHeight 160.
        footerLl.measure(0, 0);
        footerHeight = footerLl.getMeasuredHeight() + PhoneUtil.dip2px(20);
        footerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Appends a blank row, with an empty image-text list and an empty before-install
                // photo, then resizes the ListView so the new row and the footer both fit.
                ArrayList<TerminalAdvertsMaterialBean> materialAdapterData = materialAdapter.getMaterialData();
                TerminalAdvertsMaterialBean addAddvertsItem = new TerminalAdvertsMaterialBean();
                addAddvertsItem.setImageTextList(new ArrayList<>());
                addAddvertsItem.setBeforeInstallPhoto("");
                materialAdapterData.add(addAddvertsItem);
                materialAdapter.setMaterialData(materialAdapterData);
                materialAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightWithFooterOrHeader(mMaterialLv, 0, footerHeight);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The footer is attached before setAdapter, an order that older ListView versions require.
        mMaterialLv.addFooterView(footerView);
        materialAdapter = new MaterialAdapter(this, mPresenter);
        // After the adapter deletes a row, the height is recomputed with the no-header helper,
        // which takes no footer height.
        materialAdapter.setOnDeleteListener(new MaterialAdapter.OnDeleteListener() {
            @Override
            public void delete() {
                ListViewUtils.setListViewHeightNoHeader(mMaterialLv);
            }
        });
        mMaterialLv.setAdapter(materialAdapter);
        // Hides the keyboard whenever the scroll container reports a move; returning false lets
        // the view still handle the touch itself.
        findViewById(R.id.charge_off_slv).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                PhoneUtil.hideKeyboard(TerminalAdvertsMakeActivity.this);
            }
            return false;
        });

        // Loads the merchant type and the company list; their results come back through updateUI
        // and updateCompanys.
        mPresenter.getMerchantType(clientId);//获取客户类型
        mPresenter.getCompanys();
        materialAdapter.setChannelInfos(channels);

        }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.check_adverts_example_tv:
                // Sends the user's provinceId as a JSON string to the Flutter example route; a put
                // failure is logged and an empty object is sent.
                JSONObject param = new JSONObject();
                try {
                    param.put("provinceId", UserInfoUtil.getProvinceId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FlutterChannelActivity.startFlutterActivity(this, "example_advertising_production", !(param instanceof JSONObject) ? param.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) param));

                break;

            case R.id.company_ll:
                // Without a loaded company list no popup is shown. The click-exit tracing call is
                // repeated here because the early return skips the one at the end of the method.
                if (companyNames == null || companyNames.length <= 0) {
                    ToastUtil.show(this, "没有可选择广告公司");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // The wheel index is used directly on mCompanys, which works because
                // updateCompanys fills companyNames in list order.
                wheelOnePopup = new WheelOnePopup(this, companyNames, mCompanyTv, v1 -> {
                    int position = wheelOnePopup.getPosition();
                    companyId = mCompanys.get(position).getId();
                    mCompanyTv.setText(companyNames[position]);
                    wheelOnePopup.dismiss();
                });
                break;

            case R.id.commit_make_info_btn:
                ArrayList<TerminalAdvertsMaterialBean> params = materialAdapter.getMaterialData();
                // Submits the adapter's current rows; companyId and merchantType may still be -1
                // if no company was picked or updateUI has not run.
                mPresenter.commitMakeDetail(params, clientId, companyId, merchantType);
                break;


        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter first. Only a successful return from the detail
        // screen also reloads client details.
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGED_DETAIL && resultCode == RESULT_OK) {
            mPresenter.getClientDetail(clientId, merchantType);
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // When permission request 66 is granted, the adapter's startActivity is called.
        if (requestCode == 66) {
            materialAdapter.startActivity();
        }
    }

    @Override
    public void showToast(int stringId) {
        ToastUtil.show(this, stringId);
    }

    @Override
    public void notifyAdapter() {
        materialAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightWithFooterOrHeader(mMaterialLv, 0, footerHeight);
    }

    @Override
    public List<String> photoList() {
        return materialAdapter.getPhotoPaths();
    }

    @Override
    public void fileNotifyAdapter() {

    }

    @Override
    public void photoChange() {

    }

    public void setLocationPosition(double longitude, double latitude, String address) {
        mPresenter.setLocationPosition(longitude, latitude, address);
    }

    public void unregisterMapClient() {
        mPresenter.unregisterMapClient();
    }

    /**
     * Names are copied in list order, so a wheel index is also an index into mCompanys. An empty
     * list leaves companyNames untouched.
     */
    public void updateCompanys(List<AdvertsCompanyBean> data) {
        mCompanys = data;
        if (data.size() > 0) {
            companyNames = new String[data.size()];
            for (int i=0; i<mCompanys.size(); i++) {
                companyNames[i] = mCompanys.get(i).getName();
            }
        }
    }

    public void updateMakeContent(ArrayList<LabelBean> labels, int position) {
        materialAdapter.setMakeContent(labels, position);
    }

    @Override
    public ArrayList<String> pictureUrls() {
        return null;
    }

    @Override
    public List<String> localFilePath() {
        return null;
    }

    public void updateUI(String response, int merchantType) {
        // Each call resets the material list to one blank row and stores merchantType for commit
        // and for the detail click. The response is then parsed as a client when the type is 1, or
        // as a supplier detail for any other type. The owner text gets a trailing slash, so an
        // owner "A" shows as "A/".
        this.merchantType = merchantType;

        terminalAdvertsMaterialBeans = new ArrayList<TerminalAdvertsMaterialBean>();
        TerminalAdvertsMaterialBean terminalAdvertsMaterialBean = new TerminalAdvertsMaterialBean();
        terminalAdvertsMaterialBean.setImageTextList(new ArrayList<>());
        terminalAdvertsMaterialBean.setBeforeInstallPhoto("");
        terminalAdvertsMaterialBeans.add(terminalAdvertsMaterialBean);
        materialAdapter.setData(terminalAdvertsMaterialBeans);
        materialAdapter.setMerchantType(this.merchantType);
        materialAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightWithFooterOrHeader(mMaterialLv, 0, footerHeight);
        if (this.merchantType == 1) {
            ClientDetailBean clientDetailBean;
            try {
                // The client branch reads suppliers from a string field of the raw JSON. A
                // JSONException there is only logged, and the header is still filled from the Gson
                // bean below. supplierNames is rebuilt only when the list is non-empty.
                resultJO = NBSJSONObjectInstrumentation.init(response);
                supplierList = GsonUtil.parseJsonArrayWithGson(resultJO.optString("suppliers"), SupplierBean.class);
                if (supplierList.size() > 0) {
                    supplierNames = new String[supplierList.size()];
                    for (int i = 0; i < supplierList.size(); i++) {
                        supplierNames[i] = supplierList.get(i).getSupplierName();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            clientDetailBean = GsonUtil.parseJsonWithGson(response, ClientDetailBean.class);
            address = clientDetailBean.getAddress();
            GlideUtil.displayClientAvatar(clientDetailBean.getAvatar(), mAvatar);
            mClientName.setText(clientDetailBean.getName());
            mMobilePhone.setText(clientDetailBean.getMobilephone());
            mAddress.setText(clientDetailBean.getAddress());
            mOwnerTv.setText(String.format("%s/", clientDetailBean.getOwner()));
        } else {
            SupplierDetailBean supplierDetailBean = GsonUtil.parseJsonWithGson(response, SupplierDetailBean.class);

            // userId and serviceCode are kept for the agency detail screens opened from the client
            // row.
            userId = supplierDetailBean.getUserId();
            serviceCode = supplierDetailBean.getServiceCode();
            GlideUtil.displayClientAvatar(supplierDetailBean.getAvatar(), mAvatar);
            mClientName.setText(String.format("%s", supplierDetailBean.getName()));
            mMobilePhone.setText(String.format("%s", supplierDetailBean.getMobilephone()));
            mAddress.setText(String.format("%s", supplierDetailBean.getAddress()));
            mOwnerTv.setText(String.format("%s/", supplierDetailBean.getOwner()));

            supplierNewList = supplierDetailBean.getSuppliers();

            // A null or empty suppliers list leaves supplierNames as it was.
            if (supplierNewList != null && supplierNewList.size() > 0) {
                supplierNames = new String[supplierNewList.size()];
                for (int i = 0; i < supplierNewList.size(); i++) {

                    supplierNames[i] = supplierNewList.get(i).getSupplierName();
                }
            }
        }

    }

    @Override
    public boolean isChangeStatueBar() {
        return false;
    }

    @Override
    public List<PerformanceTaskDetailBean.FileBean> fileNameList() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This key handler and the lifecycle overrides below only wrap the superclass call with
        // NBS tracing calls.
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
