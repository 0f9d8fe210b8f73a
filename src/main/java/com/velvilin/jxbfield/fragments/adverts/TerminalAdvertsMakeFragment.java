/*
 * Shows one advert-making application on a detail screen. onCreateView binds the layout's views,
 * then asks a TerminalAdvertsMakeDetailPresenter for the record whose id was given through setId.
 * updateUI fills the text fields from the bean's apply and design parts, passes the applicant's
 * user id to the host through SendValue, reports the apply status to the host
 * TerminalAdvertsDetailActivity, and builds up to four photo grids; updateImageText stores the
 * image-text entries. Taps on the two detail rows open Flutter routes through
 * FlutterChannelActivity. The host must implement SendValue and be a
 * TerminalAdvertsDetailActivity, because both are reached through unchecked casts.
 */
package com.velvilin.jxbfield.fragments.adverts;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsDetailActivity;
import com.velvilin.jxbfield.adapter.ActiveGridViewPhotoAdapter;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.beans.advertsbean.AdvertsMakeNeedBean;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.presenter.TerminalAdvertsMakeDetailPresenter;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalAdvertsMakeFragment extends Fragment implements View.OnClickListener{

    /**
     * Tracing handle used by the performance instrumentation; the fragment's own code never reads
     * it.
     */
    public NBSTraceUnit _nbs_trace;

    private TextView numTv;
    private TextView productNameTv;
    private TextView typeBrandTv;
    private TextView typeChannelTv;
    private TextView lengthTv;
    private TextView widthTv;
    private TextView productCountTv;
    private TextView installStatusTv;
    private TextView commitDetailStatusTv;
    private TextView remarkTv;
    private TextView userNameTv;
    private TextView createTimeTv;
    private TextView companyNameTv;
    //商家类型
    private LinearLayout advertsHintTv;
    //制作详情
    private LinearLayout makeDetailLl;
    private TextView productNameDesignTv;
    private TextView designAdvertsTv;
    private TextView designAdvertsCreateTimeTv;
    private TextView moneyTv;
    private GridView designOne;
    private GridView installBeforeOne;
    private GridView installBeforeTwo;
    private GridView installAfterTwo;

    //label
    private LinearLayout imageTextDetailLl;
    private LinearLayout productNameDesignLl;
    private LinearLayout inspectorStatusLl;
    private TextView inspectorStatusTv;

    /**
     * Record id from setId. It must be set before onCreateView, which hands it to the presenter,
     * and it is also sent when the make-detail row is tapped.
     */
    private String Id;

    private TerminalAdvertsMakeDetailPresenter presenter;

    /**
     * Starts as an empty array, so a tap on the image-text row before updateImageText runs still
     * builds a payload. updateImageText replaces it rather than merging into it.
     */
    private JSONArray mJsonArray = new JSONArray();

    public void setId(String id){
        this.Id = id;
    }

    /**
     * Shows the merchant-type hint block when true and removes it from the layout when false. It
     * must be called after onCreateView has bound advertsHintTv.
     */
    public void setMechantType(boolean isYes){
        if(isYes){
            advertsHintTv.setVisibility(View.VISIBLE);
        }else{
            advertsHintTv.setVisibility(View.GONE);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Callback the host activity implements to receive the applicant's user id from updateUI.
     */
    public interface SendValue{
        void Send(String str);
    }

    public SendValue mSendValue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast to SendValue here, so attaching to an activity that does not
        // implement it throws ClassCastException at attach time.
        mSendValue = (SendValue) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalAdvertsMakeFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_terminal_adverts_make, container, false);

        numTv = (TextView) view.findViewById(R.id.num_tv);
        productNameTv = (TextView) view.findViewById(R.id.product_name_tv);
        typeBrandTv = (TextView) view.findViewById(R.id.type_brand_tv);
        typeChannelTv = (TextView) view.findViewById(R.id.type_channel_tv);
        lengthTv = (TextView) view.findViewById(R.id.length_tv);
        widthTv = (TextView) view.findViewById(R.id.width_tv);
        productCountTv = (TextView) view.findViewById(R.id.product_count_tv);
        installStatusTv = (TextView) view.findViewById(R.id.install_status_tv);
        commitDetailStatusTv = (TextView) view.findViewById(R.id.commit_detail_status_tv);
        remarkTv = (TextView) view.findViewById(R.id.remark_tv);
        userNameTv = (TextView) view.findViewById(R.id.user_name_tv);
        createTimeTv = (TextView) view.findViewById(R.id.create_time_tv);
        companyNameTv = (TextView) view.findViewById(R.id.company_name_tv);

        advertsHintTv = (LinearLayout) view.findViewById(R.id.adverts_hint_tv);

        makeDetailLl = (LinearLayout) view.findViewById(R.id.make_detail_ll);
        productNameDesignLl = (LinearLayout) view.findViewById(R.id.check_make_detail_ll);
        productNameDesignTv = (TextView) view.findViewById(R.id.product_name_design_tv);
        designAdvertsTv = (TextView) view.findViewById(R.id.design_adverts_tv);
        designAdvertsCreateTimeTv = (TextView) view.findViewById(R.id.design_adverts_create_time_tv);
        moneyTv = (TextView) view.findViewById(R.id.money_tv);


        productNameDesignLl.setOnClickListener(this);

        installBeforeOne = (GridView) view.findViewById(R.id.install_befor_one_gv);

        designOne = (GridView) view.findViewById(R.id.design_one_gv);

        installBeforeTwo = (GridView) view.findViewById(R.id.install_befor_two_gv);
        installAfterTwo = (GridView) view.findViewById(R.id.install_after_two_gv);

        imageTextDetailLl = (LinearLayout) view.findViewById(R.id.check_image_text_detail_ll);
        imageTextDetailLl.setOnClickListener(this);
        inspectorStatusLl = (LinearLayout) view.findViewById(R.id.inspector_status_ll);
        inspectorStatusTv = (TextView) view.findViewById(R.id.inspector_status_tv);

        // The load starts only after every view is bound, so the presenter's results can be
        // written into them. Id must already be set through setId.
        presenter = new TerminalAdvertsMakeDetailPresenter(this);
        presenter.getMakeDetail(Id);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalAdvertsMakeFragment");
        return view;
    }

    public void updateUI(AdvertsMakeNeedBean advertsMakeNeedBean){
        // The host receives the applicant's user id before any field is filled.
        mSendValue.Send(advertsMakeNeedBean.getApplyInfo().getUserId().toString());
        numTv.setText(advertsMakeNeedBean.getApplyInfo().getNum());
        productNameTv.setText(advertsMakeNeedBean.getApplyInfo().getProductName());
        // Brand and channel fall back to "--" when empty or null, because TextUtils.isEmpty covers
        // both cases. Length and width fall back to an empty string and otherwise get an "m"
        // suffix, so a length of "2.5" shows as "2.5m".
        typeChannelTv.setText((!TextUtils.isEmpty(advertsMakeNeedBean.getApplyInfo().getChannel())) ? advertsMakeNeedBean.getApplyInfo().getChannel() : "--");
        typeBrandTv.setText((!TextUtils.isEmpty(advertsMakeNeedBean.getApplyInfo().getBrand())) ? advertsMakeNeedBean.getApplyInfo().getBrand() : "--");
        lengthTv.setText((!TextUtils.isEmpty(advertsMakeNeedBean.getApplyInfo().getLength()) ? advertsMakeNeedBean.getApplyInfo().getLength() + "m" : ""));
        widthTv.setText(!TextUtils.isEmpty(advertsMakeNeedBean.getApplyInfo().getWidth()) ? advertsMakeNeedBean.getApplyInfo().getWidth() + "m" : "");
        // An install status of 1 shows yes (是); every other value shows no (否).
        installStatusTv.setText(advertsMakeNeedBean.getApplyInfo().getInstallStatus() == 1 ? "是" : "否");
        // When the status is 0, the inspector report row stays as the layout left it. Any other
        // value shows the row, with 1 as yes and every other nonzero value as no; for example, 2
        // shows 否.
        if(advertsMakeNeedBean.getApplyInfo().getInspectorReportStatus() != 0){
            inspectorStatusLl.setVisibility(View.VISIBLE);
            inspectorStatusTv.setText(advertsMakeNeedBean.getApplyInfo().getInspectorReportStatus() == 1 ? "是" : "否");
        }
        remarkTv.setText(advertsMakeNeedBean.getApplyInfo().getRemark());
        userNameTv.setText(advertsMakeNeedBean.getApplyInfo().getUserName());
        createTimeTv.setText(advertsMakeNeedBean.getApplyInfo().getCreateTime());
        // Concatenating with "" hands setText a String whatever the getter returns, so a null
        // value shows as the text "null".
        designAdvertsCreateTimeTv.setText("" + advertsMakeNeedBean.getDesignInfo().getCreateTime());
        companyNameTv.setText(advertsMakeNeedBean.getApplyInfo().getCompanyName());
        designAdvertsTv.setText("" + advertsMakeNeedBean.getDesignInfo().getCompanyName());
        productCountTv.setText("" + advertsMakeNeedBean.getApplyInfo().getProductCount());

        int status = advertsMakeNeedBean.getApplyInfo().getApplyStatus();
        //广告的申请成功还是失败是否在申请状态
        TerminalAdvertsDetailActivity activity = (TerminalAdvertsDetailActivity) getActivity();
        activity.isQualified(status);

        // Statuses 1 to 7 map to the labels pending review, in production, pending acceptance,
        // cancelled, pending write-off, write-off in progress and written off. Any other value
        // hides the status view.
        if(status == 1){
            commitDetailStatusTv.setText("待审核");
        }else if(status ==2){
            commitDetailStatusTv.setText("制作中");
        }else if(status == 3){
            commitDetailStatusTv.setText("待验收");
        }else if(status == 4){
            commitDetailStatusTv.setText("已取消");
        }else if(status == 5){
            commitDetailStatusTv.setText("待核销");
        }else if(status == 6){
            commitDetailStatusTv.setText("核销中");
        }else if(status == 7){
            commitDetailStatusTv.setText("已核销");
        } else {
            commitDetailStatusTv.setVisibility(View.GONE);
        }

        //制作详情
        if(TextUtils.isEmpty(advertsMakeNeedBean.getDesignInfo().getProductName())){
            makeDetailLl.setVisibility(View.GONE);
        }

        productNameDesignTv.setText(advertsMakeNeedBean.getDesignInfo().getProductName());
        moneyTv.setText(advertsMakeNeedBean.getDesignInfo().getTotalMoney());

        //申请人申请照
        List<String> beforeInstallPhoto = advertsMakeNeedBean.getApplyInfo().getBeforeInstallPhoto();

        // Each non-empty URL list becomes ActivePhotoBean items with only the URL set, which feed
        // their own grid through the same adapter settings; setGridViewHeight then sizes the grid.
        // A null or empty list leaves that grid untouched.
        if(beforeInstallPhoto != null && beforeInstallPhoto.size() > 0){
            ArrayList<ActivePhotoBean> installPhotoList = new ArrayList<>();
            for(int i = 0; i < beforeInstallPhoto.size(); i++){
                ActivePhotoBean bean = new ActivePhotoBean();
                bean.setUrl(beforeInstallPhoto.get(i));
                installPhotoList.add(bean);
            }

            ActiveGridViewPhotoAdapter adapter = new ActiveGridViewPhotoAdapter(getActivity(), installPhotoList);
            adapter.setTypeAndRadius(1, 10, true);
            installBeforeOne.setAdapter(adapter);
            ListViewUtils.setGridViewHeight(installBeforeOne);
        }

        //设计Photo
        List<String> designphoto = advertsMakeNeedBean.getDesignInfo().getDesignPhoto();

        if(designphoto != null && designphoto.size() > 0){
            ArrayList<ActivePhotoBean> onePhotoList = new ArrayList<>();
            for(int i = 0; i < designphoto.size(); i++){
                ActivePhotoBean bean = new ActivePhotoBean();
                bean.setUrl(designphoto.get(i));
                onePhotoList.add(bean);
            }

            ActiveGridViewPhotoAdapter adapter = new ActiveGridViewPhotoAdapter(getActivity(), onePhotoList);
            adapter.setTypeAndRadius(1, 10, true);
            designOne.setAdapter(adapter);
            ListViewUtils.setGridViewHeight(designOne);
        }

        //安装前后照片
        List<String> installBeforePhoto = advertsMakeNeedBean.getDesignInfo().getBeforeInstallPhoto();

        List<String> installAfterPhoto = advertsMakeNeedBean.getDesignInfo().getAfterInstallPhoto();

        // This pair of grids reads the design part's before and after photos. They are separate
        // from the applicant's before photos shown in installBeforeOne.
        if(installBeforePhoto != null && installBeforePhoto.size() > 0){
            ArrayList<ActivePhotoBean> installBeforePhotoList = new ArrayList<>();
            for(int i = 0; i < installBeforePhoto.size(); i++){
                ActivePhotoBean bean = new ActivePhotoBean();
                bean.setUrl(installBeforePhoto.get(i));
                installBeforePhotoList.add(bean);
            }

            ActiveGridViewPhotoAdapter adapter = new ActiveGridViewPhotoAdapter(getActivity(), installBeforePhotoList);
            adapter.setTypeAndRadius(1, 10, true);
            installBeforeTwo.setAdapter(adapter);
            ListViewUtils.setGridViewHeight(installBeforeTwo);
        }

        if(installAfterPhoto != null && installAfterPhoto.size() > 0){
            ArrayList<ActivePhotoBean> installAfterPhotoList = new ArrayList<>();
            for(int i = 0; i < installAfterPhoto.size(); i++){
                ActivePhotoBean bean = new ActivePhotoBean();
                bean.setUrl(installAfterPhoto.get(i));
                installAfterPhotoList.add(bean);
            }

            ActiveGridViewPhotoAdapter adapter = new ActiveGridViewPhotoAdapter(getActivity(), installAfterPhotoList);
            adapter.setTypeAndRadius(1, 10, true);
            installAfterTwo.setAdapter(adapter);
            ListViewUtils.setGridViewHeight(installAfterTwo);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit hooks wrap the whole switch so each click is traced. Views other than the
        // two rows fall through with no action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.check_image_text_detail_ll:
                try {
                    // The payload is {"data": <image-text array>, "id": 2}, passed as the argument
                    // string to the img_text_detail route.
                    JSONObject sendId = new JSONObject().put("data",mJsonArray).put("id", 2);
                    FlutterChannelActivity.startFlutterActivity(getActivity(), "img_text_detail", NBSJSONObjectInstrumentation.toString(sendId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.check_make_detail_ll:
                Log.e("check_make_detail_ll",Id);
                try {
                    // Here the id goes into the route itself. With Id "15" the route becomes
                    // make_list?{"id":"15"}, and the argument string is empty.
                    JSONObject object = new JSONObject().put("id", Id);
                    FlutterChannelActivity.startFlutterActivity(getActivity(),"make_list?"+NBSJSONObjectInstrumentation.toString(object),"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Stores the array even when it is null or empty. The image-text row is shown and given its
     * listener only when the array has at least one entry; otherwise the row stays as it was.
     */
    public void updateImageText(JSONArray jsonArray) {
        mJsonArray = jsonArray;
        if(mJsonArray != null && mJsonArray.length() > 0){
            imageTextDetailLl.setVisibility(View.VISIBLE);
            imageTextDetailLl.setOnClickListener(this);
        }
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets the super call with the session hooks: begin before the
        // framework work, end after it.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalAdvertsMakeFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.adverts.TerminalAdvertsMakeFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalAdvertsMakeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalAdvertsMakeFragment");
    }
}
