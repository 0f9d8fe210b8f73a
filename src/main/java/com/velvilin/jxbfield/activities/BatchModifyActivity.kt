/*
 * Shows a list of groups or suppliers for batch editing. The user can select whole rows here, or
 * pick individual clients inside a row on a detail screen, and the selection is then handed on.
 * onCreate reads the enterFlag extra to choose the mode, sets up the adapter and search box, and
 * calls onRefresh, which loads the list; RequestCallback fills the adapter, and in supplier mode
 * also mBackupList, which search filters from. A row click opens BatchModifyClientActivity, and
 * onActivityResult writes the returned client IDs back into the row saved in mPosition. Confirm
 * either goes to the tags screen or sends the JSON from getBodyParam to BatchModifySubmitActivity.
 */
package com.velvilin.jxbfield.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.velvilin.jxbfield.R
import com.velvilin.jxbfield.adapter.BatchModifyAdapter
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher
import com.velvilin.jxbfield.http.OkHttpCallback
import com.velvilin.jxbfield.http.OkHttpHelper
import com.velvilin.jxbfield.navigation.Navigator
import com.velvilin.jxbfield.utils.FieldUtil
import com.velvilin.jxbfield.utils.GsonUtil
import com.velvilin.jxbfield.utils.PhoneUtil
import com.velvilin.jxbfield.utils.ToastUtil
import com.velvilin.jxbfield.utils.UserInfoUtil
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The screen's behaviour depends on mEnterFlag, which is one of the companion flags.
 */
class BatchModifyActivity : BaseAppCompatActivity() {

    @BindView(R.id.toolbar_back_ib)
    lateinit var mToolbarBackIB: ImageButton
    @BindView(R.id.toolbar_title_tv)
    lateinit var mToolbarTitleTV: TextView
    @BindView(R.id.custom_recycler_view)
    lateinit var mRecyclerView: CustomRecyclerView
    @BindView(R.id.load_data_fail_status_view)
    lateinit var mLoadDataFailStatusView: View
    @BindView(R.id.load_no_data_tv)
    lateinit var mLoadNoDataTV: TextView
    @BindView(R.id.load_network_exception_ll)
    lateinit var mLoadNetworkExcLLayout: LinearLayout
    @BindView(R.id.batch_modify_all_choose_cb)
    lateinit var mAllCB: CheckBox
    @BindView(R.id.batch_modify_total_count_tv)
    lateinit var mTotalCountTV: TextView
    @BindView(R.id.batch_modify_bottom_rl)
    lateinit var mBottomRLayout: RelativeLayout
    @BindView(R.id.search_input_et)
    lateinit var mSearchInputET: EditText
    @BindView(R.id.search_clear_ib)
    lateinit var mSearchClearIB: ImageButton
    @BindView(R.id.search_include)
    lateinit var mSearchInclude: View

    private lateinit var mAdapter: BatchModifyAdapter
    /**
     * Mode chosen from the intent; it is also used as the request code for startActivityForResult.
     */
    private var mEnterFlag = 0
    /**
     * Index of the row last clicked. onActivityResult updates this index, so the list must keep
     * the same order between the click and the result.
     */
    private var mPosition: Int = 0
    /**
     * Number of fully checked rows. When it equals the list size, the all-check box is shown as
     * checked.
     */
    private var mChooseClientCount: Int = 0
    /**
     * Unfiltered supplier list. Search filters from it, and clearing the text restores it. Only
     * the supplier-mode response fills it.
     */
    private val mBackupList = ArrayList<FiltrateGroupingSupplierBean>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_batch_modify)
        ButterKnife.bind(this)
        setCommonBack(mToolbarBackIB)
        // Falls back to grouping mode when the caller passes no flag.
        mEnterFlag = intent.getIntExtra("enterFlag", EXTRA_CHOOSE_GROUPING_FLAG)


        mToolbarTitleTV.setText(R.string.client_list_toolbar_batch_modify)
        // Supplier mode hides the bottom bar, which holds the all-check box and confirm button,
        // and shows the fuzzy search box instead.
        if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {    //批量修改 供应商展示模糊搜索框
            mBottomRLayout.visibility = View.GONE
            mSearchInclude.visibility = View.VISIBLE
        }
        // Starts empty; RequestCallback.onSuccess supplies the rows.
        mAdapter = BatchModifyAdapter(this, ArrayList(), mEnterFlag, 0)
        mRecyclerView.setLayoutManager(this, mAdapter)
        mAdapter.setOnItemClickListener(this)
        // Pull-to-refresh is off, so loading happens only through onRefresh and the reload button.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false)
        mSearchInputET.addTextChangedListener(SearchInputListener())
        mSearchInputET.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, keyCode: Int, event: KeyEvent?): Boolean {
                // The second parameter is the IME action ID. Only the search action is handled;
                // returning false for anything else leaves it to the default handling.
                when (keyCode) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        //去掉前后空格
                        val input = mSearchInputET.text.toString().trim({ it <= ' ' })
                        // Blank input consumes the action and leaves the current list unchanged.
                        if (TextUtils.isEmpty(input))
                            return true
                        val data = ArrayList<FiltrateGroupingSupplierBean>()
                        // Case-sensitive substring match: the input "Store" matches "ABC Store"
                        // but not "abc store".
                        for (i in mBackupList) {
                            val name = i.name
                            if (name.contains(input))
                                data.add(i)
                        }

                        mAdapter.updata(data)
                        PhoneUtil.hideKeyboard(this@BatchModifyActivity)
                        return true
                    }
                }
                return false
            }
        })
        onRefresh()
    }

 @OnClick(R.id.batch_modify_all_choose_cb, R.id.batch_modify_confirm_btn, R.id.load_reload_tv, R.id.search_clear_ib)
    fun onClick(v: View) {

        when {
            // Sets every row to the box's state, and sets the count to the list size or to zero.
            v.id == R.id.batch_modify_all_choose_cb -> {

                val data = mAdapter.getData()
                if (mAllCB.isChecked) {
                    mChooseClientCount = data.size
                    for (i in data)
                        i.isChecked = true
                } else {
                    mChooseClientCount = 0
                    for (i in data)
                        i.isChecked = false
                }
                mAdapter.notifyDataSetChanged()
            }
            v.id == R.id.batch_modify_confirm_btn -> {     //下一步

                // Checked rows add their group ID. Unchecked rows add any client IDs that were
                // chosen inside them.
                if (mEnterFlag == EXTRA_CHOOSE_TAGS_FLAG) {    //批量修改标签
                    //检测提交数据
                    val data = mAdapter.getData()
                    val grouIdList = data.filter { it.isChecked }.map { it.groupId }   //全部选中集合
                    val checkedClientIdList = ArrayList<String>()    //部分选中集合
                    val checkedClientList = data.filter { !it.isChecked }
                    for (i in checkedClientList) {
                        // A row with no client list adds nothing.
                        val clientIdList = i.checkedClientIdList ?: ArrayList()
                        checkedClientIdList.addAll(clientIdList)
                    }

                    // With nothing selected, a hint is shown and the screen stays open.
                    if (grouIdList.isEmpty() && checkedClientIdList.isEmpty()) {
                        ToastUtil.show(this, getString(R.string.batch_modify_no_client_error_hint))
                        return
                    }
                    Navigator.toTags(this, grouIdList, checkedClientIdList)
                } else {
                    try {
                        val bodyParam = getBodyParam()
                        // An empty string means getBodyParam has already shown the hint, so this
                        // returns quietly.
                        if(TextUtils.isEmpty(bodyParam)){
                            return
                        }

                        val intent = Intent(this, BatchModifySubmitActivity::class.java)
                        intent.putExtra("enterFlag", mEnterFlag)
                        intent.putExtra("bodyParam", bodyParam)
                        startActivity(intent)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            v.id == R.id.load_reload_tv -> {    //reload刷新

                // Hides the failure view before the reload.
                mLoadDataFailStatusView.visibility = View.GONE
                onRefresh()
            }
            v.id == R.id.search_clear_ib -> //清空key值
                mSearchInputET.setText("")
        }
    }

    override fun onRefresh() {
        super.onRefresh()

        // Runs after the base refresh handling.
        requestGroupingSupplier()
    }

    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {

        super.onItemClick(view, holder, position)
        // Saved so onActivityResult knows which row to update.
        mPosition = position
        val data = mAdapter.getData()
        val bean = data[position]
        val intent = Intent(this, BatchModifyClientActivity::class.java)
        intent.putExtra("isGroupingAllChecked", bean.isChecked)
        intent.putExtra("supplierId", bean.merchantId)
        intent.putExtra("groupId", bean.groupId)
        intent.putExtra("checkedClientIdList", bean.checkedClientIdList)
        intent.putExtra("enterFlag", mEnterFlag)
        // The mode flag doubles as the request code, which onActivityResult checks.
        startActivityForResult(intent, mEnterFlag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Accepts the result when the request code is grouping or frequency, or the screen is in
        // tags mode. In every case the detail screen must return EXTRA_CHOOSE_GROUPING_FLAG as the
        // result code.
        if ((requestCode == EXTRA_CHOOSE_GROUPING_FLAG || requestCode == EXTRA_CHOOSE_FREQUENCY_FLAG || mEnterFlag == EXTRA_CHOOSE_TAGS_FLAG)
                && resultCode == EXTRA_CHOOSE_GROUPING_FLAG) {    //编辑分组

            val bean = mAdapter.getData()[mPosition]
            // Clears checkedCount and flips isChecked. The lines below then overwrite isChecked
            // and checkedCount from the returned list, and recount mChooseClientCount and the
            // all-check box from the rows.
            chooseItemCount(bean)
            // The result is expected to carry clientTotal and checkedClientIdList.
            val clientTotal = data!!.getIntExtra("clientTotal", 0)
            val checkedClientIdList = data.getStringArrayListExtra("checkedClientIdList")
            val count = checkedClientIdList.size
            // With clientTotal 5: if 5 IDs come back, the row is fully checked with checkedCount
            // 5. If 3 come back, the row is unchecked with checkedCount 3 and keeps those 3 IDs.
            if (clientTotal == count) {
                bean.isChecked = true
                bean.checkedCount = clientTotal
            } else {
                bean.isChecked = false
                bean.checkedCount = count
                bean.checkedClientIdList = checkedClientIdList
            }
            // Recounted from the rows, so the earlier toggle cannot leave the count off by one.
            mChooseClientCount = mAdapter.getData().count { it.isChecked }
            mAllCB.isChecked = mChooseClientCount == mAdapter.getData().size
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 切换分组选中状态并同步全选框
     */
    fun chooseItemCount(bean: FiltrateGroupingSupplierBean) {

        // Resets any partial count first, so a toggled row shows either all or nothing.
        if (bean.checkedCount > 0) {
            bean.checkedCount = 0
            mAdapter.notifyDataSetChanged()
        }

        if (bean.isChecked) {
            bean.isChecked = false
            // Unchecking clears the row's partial IDs, so getBodyParam and the tags path skip the
            // row.
            val checkedClientIdList = bean.checkedClientIdList
            if (!FieldUtil.listIsNull(checkedClientIdList))
                checkedClientIdList!!.clear()
            mChooseClientCount--
        } else {
            bean.isChecked = true
            mChooseClientCount++
        }
        // With 3 rows and 2 checked, checking the third makes the count 3, so the all-check box
        // turns on.
        mAllCB.isChecked = mChooseClientCount == mAdapter.getData().size
    }

    //-----------------http-------------------
    private fun requestGroupingSupplier() {

        // Starts the spinner only if it is not already running, so a refresh in progress is not
        // restarted.
        if (!mRecyclerView.isRefreshing)
            mRecyclerView.startRefresh()

        val param = HashMap<String, Any>()
        val userId = UserInfoUtil.getUserId()
        param.put("userId", userId)
        var url = ""
        // Grouping, frequency and tags share the group-list endpoint, and supplier mode uses the
        // supplier endpoint. Any other flag leaves the URL empty.
        if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG || mEnterFlag == EXTRA_CHOOSE_FREQUENCY_FLAG || mEnterFlag == EXTRA_CHOOSE_TAGS_FLAG)    //代表是分组，和联采，标签
            url = "https://api.fieldsales.example/gateway/channel/group/getGroupList"
        else if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG)     //批量调整位供应商
            url = "https://api.fieldsales.example/gateway/channel/supplier/getSelectSupplier"
        OkHttpHelper.getInstance().doGetRequest(url, param, RequestCallback())
    }

    @Throws(JSONException::class)
    private fun getBodyParam(): String {

        val data = mAdapter.getData()
        val body = JSONObject()
        val array = JSONArray()    //选中的分组
        body.put("userId", UserInfoUtil.getUserId())
        var count = 0
        for (i in data) {
            val subObj = JSONObject()
            if (i.isChecked) {    //代表分组，供应商全选
                count++
                subObj.put("groupId", i.groupId)
                subObj.put("isAll", 1)
                array.put(subObj)
            } else {
                val checkedClientIdList = i.checkedClientIdList
                if (!FieldUtil.listIsNull(checkedClientIdList)) {     //代表分组下部分全选
                    subObj.put("groupId", i.groupId)
                    subObj.put("isAll", 2)
                    val subArray = JSONArray()
                    for (j in checkedClientIdList!!)
                        subArray.put(j)

                    subObj.put("merchantList", subArray)
                    array.put(subObj)
                }
            }
        }
        // If every row is checked, the body carries isAll 1 and no data array.
        if (count == data.size)
            body.put("isAll", 1)    //全选
        else {
            body.put("isAll", 2)    //可能是全选也可能是部分选
            body.put("data", array)
        }

        // An empty array means nothing was chosen, including when the list itself is empty. The
        // hint is shown and an empty string is returned.
        if (array.length() == 0) {
            ToastUtil.show(this, getString(R.string.batch_modify_no_client_error_hint))
            return ""
        }
        return body.toString()
    }

    inner class RequestCallback : OkHttpCallback() {
        override fun getActivity(): Activity = this@BatchModifyActivity

        override fun onFailure(errorCode: Int, errorMsg: String) {

            // After the base failure handling, marks the list as failed and shows the failure view
            // for this error code.
            super.onFailure(errorCode, errorMsg)
            setRVFailStatus(mRecyclerView)
            showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView,
                    mLoadNoDataTV, mLoadNetworkExcLLayout)
        }

        override fun onSuccess(result: String, msg: String) {

            // Groups are read from the "group" field; suppliers are read from the "list" field.
            mRecyclerView.stopRefresh()
            var data = ArrayList<FiltrateGroupingSupplierBean>()
            if (mEnterFlag == EXTRA_CHOOSE_GROUPING_FLAG || mEnterFlag == EXTRA_CHOOSE_FREQUENCY_FLAG || mEnterFlag == EXTRA_CHOOSE_TAGS_FLAG) {
                try {
                    data = GsonUtil.parseJsonArrayWithGson(JSONObject(result).optString("group"), FiltrateGroupingSupplierBean::class.java)
                    // Group modes put the rows straight into the adapter and leave mBackupList
                    // untouched.
                    mAdapter.updata(data)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (mEnterFlag == EXTRA_CHOOSE_SUPPLIER_FLAG) {

                try {
                    data = GsonUtil.parseJsonArrayWithGson(JSONObject(result).optString("list"), FiltrateGroupingSupplierBean::class.java)
                    setRVSuccessStatus(activity, data, mRecyclerView, mAdapter)
                    // Appends to the backup list rather than replacing it.
                    mBackupList.addAll(data)
                } catch (e: JSONException) {
                    setRVFailStatus(mRecyclerView)
                    e.printStackTrace()
                }

            }
            // Passes the row count in place of an error code. If parsing fails, data is still
            // empty and the count is zero.
            showLoadFailStatus(isRefresh, data.size, mLoadDataFailStatusView,
                    mLoadNoDataTV, mLoadNetworkExcLLayout)
        }
    }

    inner class SearchInputListener : CommonTextWatcher() {
        override fun afterTextChanged(s: Editable) {

            super.afterTextChanged(s)
            if (!TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.visibility = View.VISIBLE
            } else {
                mSearchClearIB.visibility = View.GONE
                // Clearing the text restores the full supplier list, copied into a new list so the
                // adapter does not hold mBackupList itself.
                val data = ArrayList<FiltrateGroupingSupplierBean>()
                data.addAll(mBackupList)
                mAdapter.updata(data)
            }
        }
    }

    companion object {
        @JvmField
        var EXTRA_CHOOSE_GROUPING_FLAG = 1
        @JvmField
        var EXTRA_CHOOSE_SUPPLIER_FLAG = 2
        @JvmField
        var EXTRA_CHOOSE_FREQUENCY_FLAG = 3
        @JvmField
        var EXTRA_CHOOSE_TAGS_FLAG = 4
    }
}
