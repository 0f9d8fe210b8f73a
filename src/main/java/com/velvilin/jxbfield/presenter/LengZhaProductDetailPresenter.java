/*
 * Drives a scan-and-replace flow for bottle codes, looking up each scanned code on the server. The
 * first accepted lookup fixes the product code and fills the three header views. Later lookups are
 * accepted only if their product code matches; otherwise a dialog is shown and the code is
 * dropped. Accepted codes go into objects or outCodes depending on the mode passed with the
 * request, duplicates are skipped, and both lists are redrawn. commitData posts both lists once
 * they are the same non-zero size and then clears everything. bindView must be called before any
 * response arrives, because the callbacks write to its views.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.lengzha.PingCodeAdapter;
import com.velvilin.jxbfield.adapter.lengzha.ReplaceOutCodeCodeAdapter;
import com.velvilin.jxbfield.beans.LengZhaBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冷炸控制器
 */

public class LengZhaProductDetailPresenter {

    private TextView mProductCode;
    private TextView mProductName;
    private TextView mProductBoxCode;
    private ListView PingCodeLv;
    private ListView OutCodeLv;
    private Activity mActivity;
    PingCodeAdapter pingCodeAdapter;
    ReplaceOutCodeCodeAdapter replaceOutCodeCodeAdapter;
    /**
     * Stays zero until the first accepted scan, then is compared against each later scan's product
     * code.
     */
    private int productCode = 0;//记录刚开始扫码时本次的产品编码
    /**
     * Stays true until a scan is accepted. It becomes true again after a commit, or when both
     * lists are emptied, so the next scan sets a new product.
     */
    private boolean isFirst = true;

    /**
     * Codes scanned in mode 0; commitData sends them as "outqrBroken".
     */
    ArrayList<String> objects = new ArrayList<>();
    /**
     * Codes scanned in mode 1; sent as "outqrPerfect" and required to match objects in count.
     */
    ArrayList<String> outCodes = new ArrayList<>();

    /**
     * Stored per request and read by initAdapter when the response arrives. Each response sets
     * it back to its own request's mode before adding.
     */
    private int whatChecked; //0 扫描破损码 1 扫描替换外码

    public LengZhaProductDetailPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void bindView(TextView mProductCode, TextView mProductName, TextView mProductBoxCode, ListView pingCode, ListView outCode) {
        this.mProductCode = mProductCode;
        this.mProductName = mProductName;
        this.mProductBoxCode = mProductBoxCode;
        PingCodeLv = pingCode;
        OutCodeLv = outCode;
    }

    public void getLengZhaProductDetail(final String textCode, final int whatChecked) {
        // A blank code stops here with a toast, and whatChecked keeps its previous value.
        if (TextUtils.isEmpty(textCode)) {
            ToastUtil.show(mActivity, "请先扫描瓶码");
            return;
        }
        this.whatChecked = whatChecked;
        Map<String, Object> params = new HashMap<>();
        params.put("outqr", textCode);
        // Uses the plain IOkHttpCallback, so onResponse receives the whole body and must pull the
        // "data" object out itself, and a failure only shows its message.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/qr/outqr/getOutqrProduct", params, new IOkHttpCallback() {
            @Override
            public void onFailure(final int errorCode, final String msg) {
                ToastUtil.show(mActivity, msg);
            }

            @Override
            public void onResponse(final String response) {
                Log.e("result0", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONObject data = jsonObject.optJSONObject("data");
                    // A response without a "data" object changes nothing and shows nothing.
                    if (data == null) {
                        return;
                    }
                    LengZhaProductDetailPresenter.this.whatChecked = whatChecked;
                    LengZhaBean bean = GsonUtil.parseJsonWithGson(data.toString(), LengZhaBean.class);
                    if (isFirst) {
                        productCode = bean.getProductInfo().getProductCode();
                        mProductCode.setText("" + bean.getProductInfo().getProductCode());
                        mProductName.setText("" + bean.getProductInfo().getProductName());
                        mProductBoxCode.setText("" + bean.getCaseCode());
                        initAdapter(textCode);
                        isFirst = false;
                    } else {
                        // Product codes are compared as ints. After a first scan of product 1001,
                        // a scan of product 1002 shows the dialog and adds nothing, while another
                        // 1001 code is added.
                        if (productCode == bean.getProductInfo().getProductCode()) {
                            initAdapter(textCode);
                        } else {
                            HintDialog dialog = new HintDialog(mActivity);
                            dialog.setContent("关联的产品编码和已扫瓶的不一致，只有产品编码相同的产品才能冷炸处理");
                            dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            dialog.display();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initAdapter(String textCode) {


        // A mode other than 0 or 1 adds no code but still rebuilds both lists below.
        if (whatChecked == 0) {
            if (!objects.contains(textCode)) {
                objects.add(textCode);
            }
        } else if (whatChecked == 1) {
            if (!outCodes.contains(textCode)) {
                outCodes.add(textCode);
            }
        }


        // Both adapters are recreated over the same two lists on every accepted scan, so each list
        // view always shows that list's full current contents.
        pingCodeAdapter = new PingCodeAdapter(mActivity, R.layout.item_lengzha_ping_code, objects);
        PingCodeLv.setAdapter(pingCodeAdapter);
        pingCodeAdapter.setListViewHeight(PingCodeLv);
        ListViewUtils.setListViewHeightNoHeader(PingCodeLv);

        // A delete in either list goes to deleteData, which resets the header only once both lists
        // are empty.
        pingCodeAdapter.setOnDeleteListener(new PingCodeAdapter.OnDeleteListener() {
            @Override
            public void delete() {
                deleteData();
            }
        });

        replaceOutCodeCodeAdapter = new ReplaceOutCodeCodeAdapter(mActivity, R.layout.item_lengzha_ping_code, outCodes);
        OutCodeLv.setAdapter(replaceOutCodeCodeAdapter);
        replaceOutCodeCodeAdapter.setListViewHeight(OutCodeLv);
        ListViewUtils.setListViewHeightNoHeader(OutCodeLv);

        replaceOutCodeCodeAdapter.setOnDeleteListener(new ReplaceOutCodeCodeAdapter.OnReplaceDeleteListener() {
            @Override
            public void deleteReplace() {
                deleteData();
            }
        });
    }


    /**
     * 上传替换的换瓶和替换外码
     */
    public void commitData() {
        // Requires at least one code and equal counts: 2 and 2 are posted, while 0 and 0, or 2 and
        // 1, only show a toast.
        if (objects.size() == 0 || objects.size() != outCodes.size()) {
            ToastUtil.show(mActivity, "替换的瓶数和冷炸的瓶数不相等");
        } else {
            String param = "";
            try {
                // Builds a body of the form {"outqrBroken":[...],"outqrPerfect":[...]} with each
                // list's codes in scan order.
                JSONObject paramObject = new JSONObject();
                JSONArray pingCodesArray = new JSONArray();
                JSONArray outCodesArray = new JSONArray();
                for (int i = 0; i < objects.size(); i++) {
                    pingCodesArray.put(objects.get(i));
                }
                for (int i = 0; i < outCodes.size(); i++) {
                    outCodesArray.put(outCodes.get(i));
                }
                paramObject.put("outqrBroken", pingCodesArray);
                paramObject.put("outqrPerfect", outCodesArray);
                param = paramObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/qr/logistics/kickOutBroken", param, new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return mActivity;
                }

                @Override
                public void onFailure(final int errorCode, final String msg) {
                    super.onFailure(errorCode, msg);
                }

                @Override
                public void onSuccess(final String data, final String msg) {
                    ToastUtil.show(mActivity, msg);
                    // After success, the lists are cleared and both views get new adapters over
                    // the empty lists, which returns the screen to its starting state.
                    objects.clear();
                    outCodes.clear();
                    mProductCode.setText("---");
                    mProductName.setText("---");
                    mProductBoxCode.setText("---");

                    pingCodeAdapter = new PingCodeAdapter(mActivity, R.layout.item_lengzha_ping_code, objects);
                    PingCodeLv.setAdapter(pingCodeAdapter);

                    replaceOutCodeCodeAdapter = new ReplaceOutCodeCodeAdapter(mActivity, R.layout.item_lengzha_ping_code, outCodes);
                    OutCodeLv.setAdapter(replaceOutCodeCodeAdapter);

                    isFirst = true;
                }
            });


        }
    }


    /**
     * 当替换瓶码和外码的items都为0时，就将那个界面数据置为初始状态；
     */
    private void deleteData() {
        // Depends on both adapters existing, which holds because the delete listeners are only
        // attached in initAdapter after the adapters are created.
        List<String> items = pingCodeAdapter.getDatas();
        List<String> outs = replaceOutCodeCodeAdapter.getDatas();
        if (items.size() == 0 && outs.size() == 0) {
            mProductCode.setText("---");
            mProductName.setText("---");
            mProductBoxCode.setText("---");
            isFirst = true;
        }
    }
}
