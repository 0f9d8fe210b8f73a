/*
 * Shows the Android app's current version details. After binding its views and setting up the
 * toolbar back button and title, it sends a GET with type=android to the app-update endpoint. It
 * then writes the version, inserted time and description from the response's data object into
 * three text views. A missing or JSON-null data field leaves the views as laid out.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.VersionInfoBean;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoActivity extends BaseAppCompatActivity {


    //toolbar
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.about_me_version_tv)
    TextView versionNumber;

    @BindView(R.id.update_time_tv)
    TextView updateTime;

    @BindView(R.id.version_update_description)
    TextView versionDescription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        // Binding has to follow setContentView, since it searches the inflated window for the
        // annotated ids.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        //toolbar
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.person_center_version_info);
    }

    private void initData() {

        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("type","android");
        // The type parameter asks the endpoint for the android record.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/appUpdate/get", hashMap, new IOkHttpCallback() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Object jsonObject1 = jsonObject.opt("data");
                    // opt returns Java null for an absent key and JSONObject.NULL for an explicit
                    // null, so both are checked before Gson parses the value.
                    if (jsonObject1 == null || JSONObject.NULL.equals(jsonObject1)){
                        return;
                    }
                    Gson gson = new Gson();
                    // The data value is turned back into a JSON string and mapped onto
                    // VersionInfoBean by field name.
                    VersionInfoBean bean = gson.fromJson(jsonObject1.toString(), VersionInfoBean.class);

                    versionNumber.setText(bean.getVersion());

                    updateTime.setText(bean.getInserted());

                    // The description arrives with a backslash followed by n in place of line
                    // breaks. Each such two-character sequence becomes a real newline, so A\nB as
                    // sent shows A and B on separate lines.
                    String newline = bean.getDescription().replace("\\n" , "\n");

                    versionDescription.setText(newline);



                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errcode, String errmsg) {

            }
        });
    }
}
