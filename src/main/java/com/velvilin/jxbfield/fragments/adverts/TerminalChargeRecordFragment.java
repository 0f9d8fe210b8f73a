/*
 * Lists the inspection records of one application and opens a detail screen for a tapped row. The
 * application id comes from the newInstance arguments, read in onCreate, or from setId; the client
 * fields placed in the detail intent come from setClientInfo. requestChargeRecordList posts one
 * page of up to 500 records for that application and the current user, and its success callback
 * replaces the adapter's data and resizes the list. Returning from the detail screen with
 * RESULT_OK reloads the list through refresh.
 */
package com.velvilin.jxbfield.fragments.adverts;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.adverts.ChargeRecordDetailActivity;
import com.velvilin.jxbfield.adapter.advertsadapter.ChargeListAdapter;
import com.velvilin.jxbfield.beans.advertsbean.AdvertsChargeRecordBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class TerminalChargeRecordFragment extends Fragment {

    /**
     * Tracing handle used by the performance instrumentation; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    private ListView listView;

    private String applyId;
    private String clientInfo;
    private String clientId;
    /**
     * Merchant type, client info and client id are only forwarded to the detail activity. They
     * stay null or 0 until setClientInfo is called.
     */
    private int mMerchantType;

    private ChargeListAdapter chargeListAdapter;

    public TerminalChargeRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Stores id under "applyId" in the arguments, which onCreate reads back, so the id is kept
     * when the framework recreates the fragment.
     */
    public static TerminalChargeRecordFragment newInstance(String id, String statusChange) {
        TerminalChargeRecordFragment fragment = new TerminalChargeRecordFragment();
        Bundle args = new Bundle();
        args.putString("applyId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The application id from newInstance is read from the arguments when present.
        Bundle args = getArguments();
        // Without the key, applyId keeps any value set earlier through setId.
        if (args != null && args.containsKey("applyId")) {
            applyId = args.getString("applyId");
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalChargeRecordFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_terminal_charge_record, container, false);

        listView = (ListView) view.findViewById(R.id.charge_off_record_lv);

        // The adapter starts empty and is filled only by the request callback.
        chargeListAdapter = new ChargeListAdapter(getActivity());

        listView.setAdapter(chargeListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // The row bean is read back from the list's adapter at the tapped position. Its id
                // is sent as inspectorId together with the client fields.
                ListAdapter listAdapter = listView.getAdapter();

                AdvertsChargeRecordBean advertsChargeRecordBean = (AdvertsChargeRecordBean) listAdapter.getItem(i);

                int id = advertsChargeRecordBean.getId();

                Intent intent = new Intent(getActivity(), ChargeRecordDetailActivity.class);

                intent.putExtra("clientInfo",clientInfo);
                intent.putExtra("merchantType",mMerchantType);
                intent.putExtra("clientId",clientId);
                intent.putExtra("inspectorId", id);
                // Request code 11 must match the check in onActivityResult, which reloads the list
                // on RESULT_OK.
                startActivityForResult(intent,11);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // The load starts once the list and adapter exist, since the callback writes into both.
        requestChargeRecordList();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalChargeRecordFragment");
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled detail screen, leaves the list as it is.
        if(requestCode == 11 && resultCode == Activity.RESULT_OK){
            refresh();
        }
    }

    public void setClientInfo(String clientInfo, int mMerchantType, String clientId) {
        this.clientInfo = clientInfo;
        this.mMerchantType = mMerchantType;
        this.clientId = clientId;
    }

    public void setId(String applyId) {
        this.applyId = applyId;
    }

    public void refresh() {
        requestChargeRecordList();
    }

    /**
     * Always asks for page 1 with a page size of 500, both sent as strings, so records past the
     * 500th are not fetched.
     */
    public void requestChargeRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", "1");//当前页
            jsonObject.put("pageSize", "500");//分页大小
            jsonObject.put("applyId", applyId);
            jsonObject.put("userId", UserInfoUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
        okHttpHelper.doPostRequest("https://api.fieldsales.example/gateway/customerAd/inspector/listInspector", s, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                // Supplies the HTTP callback with the fragment's current activity.
                return TerminalChargeRecordFragment.this.getActivity();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(String result, String msg) {
                try {
                    // The response is read as an object with a numeric total and a rows array. The
                    // rows are mapped to AdvertsChargeRecordBean, and the cast to ArrayList relies
                    // on toJavaList returning one.
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
                    Integer total = (Integer) jsonObject.get(("total"));
                    // With a total of 0 the adapter is emptied, so rows from an earlier
                    // load do not stay on screen after a refresh.
                    if(total == 0){
                        chargeListAdapter.setData(new ArrayList<AdvertsChargeRecordBean>());
                        chargeListAdapter.notifyDataSetChanged();
                        // The list height is recomputed after every data change, including the
                        // empty case, so the ListView fits its current rows.
                        ListViewUtils.setListViewHeightNoHeader(listView);
                        return;
                    }
                    JSONArray rowsJson = (JSONArray) jsonObject.get("rows");
                    List rowsList = rowsJson.toJavaList(AdvertsChargeRecordBean.class);
                    ArrayList<AdvertsChargeRecordBean> list = (ArrayList<AdvertsChargeRecordBean>) rowsList;
                    chargeListAdapter.setData(list);
                    chargeListAdapter.notifyDataSetChanged();

                    ListViewUtils.setListViewHeightNoHeader(listView);
                } catch (JSONException e) {
                    // A parse error is only printed, and the adapter keeps its previous rows.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets the super call with the session hooks, in the same
        // begin-then-end order.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalChargeRecordFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.adverts.TerminalChargeRecordFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalChargeRecordFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.adverts.TerminalChargeRecordFragment");
    }
}
