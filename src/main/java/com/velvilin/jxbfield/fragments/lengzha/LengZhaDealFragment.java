/*
 * Lets the user scan a code and loads the matching product details into the screen for either a
 * deal or a replace operation. Tapping the scan area requests camera and storage permissions and
 * opens OpenScanQRActivity. onActivityResult then passes the scanned text and the current radio
 * choice to LengZhaProductDetailPresenter, which fills the bound views. The presenter is created
 * in onCreateView, so commitData and the result path rely on the view having been created first.
 */
package com.velvilin.jxbfield.fragments.lengzha;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OpenScanQRActivity;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.LengZhaProductDetailPresenter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class LengZhaDealFragment extends BaseFragment {

    /**
     * Request code for the permission request; permissionSuccess acts only when this value is
     * handed back.
     */
    private static final int SCAN_PING_CODE = 1;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.product_code_tv)
    TextView mProductCode;
    @BindView(R.id.product_name_tv)
    TextView mProductName;
    @BindView(R.id.ping_code_lv)
    ListView PingCodeLv;
    @BindView(R.id.out_code_lv)
    ListView OutCodeLv;
    @BindView(R.id.product_box_code_tv)
    TextView mProductBoxCode;
    @BindView(R.id.lengzha_rg)
    RadioGroup mRadioGroup;
    @BindView(R.id.lengzha_deal_rb)
    RadioButton mDealRadioButton;
    @BindView(R.id.lengzha_replace_rb)
    RadioButton mReplaceRadioButton;
    @BindView(R.id.scan_code_rl)
    RelativeLayout mScanCode;

    private LengZhaProductDetailPresenter mPresenter;
    // 0: deal option checked, 1: replace option checked
    private int whatChecked = 0;

    public LengZhaDealFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.LengZhaDealFragment", container);
        View view = inflater.inflate(R.layout.fragment_lengzha_deal, container,
                false);
        // Must run before initView, which sets listeners on the bound mScanCode and mRadioGroup.
        ButterKnife.bind(this, view);
        initView();
        initData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.LengZhaDealFragment");
        return view;
    }

    private void initView() {
        // onFastClick is left empty, so taps the listener treats as fast do nothing and only
        // onSingleClick opens the scanner.
        mScanCode.setOnClickListener(new CommonClickListener(1000) {
            @Override
            protected void onSingleClick() {
                PermissionHelper.requestPermission(getActivity(), new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void permissionSuccess(int requestCode) {
                        switch (requestCode){
                            case SCAN_PING_CODE:
                                Intent intent = new Intent(getActivity(), OpenScanQRActivity.class);
                                intent.putExtra("enterFlag", 4);
                                // Request code 100 must match the case checked in
                                // onActivityResult.
                                startActivityForResult(intent,100);
                                break;
                        }
                    }

                    @Override
                    public void permissionFail(int requestCode) {

                    }
                },SCAN_PING_CODE);
            }

            @Override
            protected void onFastClick() {

            }
        });

        // Keeps whatChecked in step with the radio group; the value is read only when a scan
        // result arrives, so switching the option after a scan does not reload the product.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.lengzha_deal_rb:
                        whatChecked = 0;
                        break;
                    case R.id.lengzha_replace_rb:
                        whatChecked = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initData() {
        // Created here, inside onCreateView, so it exists before any click or activity result can
        // reach it.
        mPresenter = new LengZhaProductDetailPresenter(getActivity());
    }

    /**
     * Relies on mPresenter from onCreateView; calling this before the view is created throws
     * NullPointerException.
     */
    public void commitData() {
        mPresenter.commitData();
    }

    @Override
    public void onRefresh() {
        // The refresh, load-more and item-click overrides only call through to BaseFragment and
        // add no behavior of their own.
        super.onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // The scanner must finish with result code 100 and put the code text under
                // "result"; any other result code, including a cancel, is ignored.
                if (resultCode == 100) {
                    String result = data.getStringExtra("result");
                    // The views are bound to the presenter again before every fetch, so it always
                    // fills the views of the current layout.
                    mPresenter.bindView(mProductCode,mProductName,mProductBoxCode,PingCodeLv,OutCodeLv);
                    mPresenter.getLengZhaProductDetail(result,whatChecked);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.LengZhaDealFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.lengzha.LengZhaDealFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.LengZhaDealFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.lengzha.LengZhaDealFragment");
    }
}
