/*
 * Branch application form screen that wires the toolbar, two wheel pickers, two result screens and
 * the reason field to ApplyPresenter. The presenter's fields hold the form state, and the start
 * button calls its submit(). The type and group pickers share one WheelOnePopup field, and
 * choosing a new type clears the belonger and the selected groups. The org-framework and
 * branch-group screens hand back results through callbacks that write straight into the presenter.
 * The ApplyView overrides only write the values they are given into their labels.
 */
package com.velvilin.jxbfield.ui.flow.branch

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.velvilin.jxbfield.R
import com.velvilin.jxbfield.domin.flow.branch.Apply
import com.velvilin.jxbfield.domin.flow.branch.ApplyGroupType
import com.velvilin.jxbfield.domin.flow.branch.ApplyType
import com.velvilin.jxbfield.domin.flow.branch.GroupItem
import com.velvilin.jxbfield.navigation.Navigator
import com.velvilin.jxbfield.ui.BaseActivity
import com.velvilin.jxbfield.ui.popup.WheelOnePopup
import com.velvilin.jxbfield.utils.EditTextUtils
import com.velvilin.jxbfield.utils.ToastUtil
import com.elvaren.shadowstate_annotation.BindState
import com.elvaren.support.extensions.addTextChange
import com.elvaren.support.extensions.toResString
import com.elvaren.support.extensions.toVisibility
import com.elvaren.support.helper.Keyboard

/**
 * Description: 网点申请
 */

@BindState(agent = ApplyAgent::class,state = Apply::class)
class ApplyActivity : BaseActivity<ApplyView,ApplyPresenter>(), ApplyView {

    override fun initViews() {

        setupToolbar()
        setTitle(R.string.new_oa_flow_start_title.toResString(this))
        findViewById<TextView>(R.id.website_application_title_tv).text = "${presenter.userName}的网点申请"
        findViewById<LinearLayout>(R.id.website_application_type_ll).setOnClickListener { showPopType() }
        // Tapping anywhere in the reason row passes the reason EditText to Keyboard.show.
        findViewById<RelativeLayout>(R.id.website_application_reason_rl).setOnClickListener { Keyboard.show(findViewById<EditText>(R.id.website_application_reason_tv)) }
        findViewById<LinearLayout>(R.id.website_application_new_belonger_ll).setOnClickListener {
            // The result bundle or its keys may be missing; each falls back to an empty string, so
            // the presenter gets no null id or name.
            Navigator.toOrgFramework(context = this,orgBin = 4){
                presenter.userId = it?.getString("userId")?:""
                presenter.userName = it?.getString("userName")?:""
            }
        }
        findViewById<LinearLayout>(R.id.website_application_select_client_ll).setOnClickListener {
            // The group picker needs the type's typeValue, so it stays blocked while the type is
            // still IDLE.
            if (presenter.applyType == ApplyType.IDLE){
                ToastUtil.show("请先选择网点申请类型")
                return@setOnClickListener
            }
            Navigator.toBranchGroup(context = this,
                    bizType = presenter.applyType.typeValue,
                    checkedList = presenter.groups){
                // The returned list replaces the old selection outright; a missing or
                // non-ArrayList extra becomes an empty list.
                presenter.groups = it?.getSerializable("checkedClientList") as? ArrayList<GroupItem>?: ArrayList()
                if (presenter.groups.isEmpty()){
                    ToastUtil.show("你还没有选择网点！")
                }
                else {
                    // Only a non-empty selection calls updateMerchatIds; an empty result just
                    // warns and keeps the empty list.
                    presenter.updateMerchatIds()
                }
            }
        }
        findViewById<LinearLayout>(R.id.website_application_group_ll).setOnClickListener { showPoGroupDeal() }

        // This 200 matches the "/200" that setReasonCount displays.
        EditTextUtils.limitInputLength(findViewById<EditText>(R.id.website_application_reason_tv), 200);
        findViewById<EditText>(R.id.website_application_reason_tv).addTextChange {
            this.onChange {
                // Each edit copies the whole text into presenter.reason, so the presenter always
                // has the current reason without asking the view.
                presenter.reason = it.toString()
            }
        }
        findViewById<TextView>(R.id.start_apply_tv).setOnClickListener { presenter.submit() }
    }


    /**
     * Shared by both pickers; each show replaces the previous instance, and the callbacks read the
     * position from it.
     */
    private var mWheelOnePopup : WheelOnePopup? = null
    private fun showPopType(){
        // IDLE and DEL are never offered. mTypes and list share one order, so the wheel position
        // indexes both.
        val mTypes = ApplyType.values().filter { it!=ApplyType.IDLE && it!=ApplyType.DEL }
        val list = mTypes.map { it.desc }
        mWheelOnePopup = WheelOnePopup(this, list,
            findViewById<LinearLayout>(R.id.website_application_root_ll)){
            presenter.applyType = mTypes[mWheelOnePopup!!.position]

            // The client and belonger rows show only when position 0, the first offered type, is
            // chosen; any other position hides them.
            findViewById<LinearLayout>(R.id.website_application_client_and_belonger).visibility = toVisibility(mWheelOnePopup!!.position == 0)
            /**
             * 切换网点申请类型时需要需要清除原来的数据
             */
            clearData()
            mWheelOnePopup!!.dismiss()
        }
    }

    /**
     * 清除数据
     */
    private fun clearData(){
        // Resets belonger, group type and selected groups; updateMerchatIds runs after groups is
        // emptied, so it works from the empty list.
        presenter.userId = ""
        presenter.groupType = ApplyGroupType.IDLE
        presenter.groups = ArrayList()
        presenter.updateMerchatIds()
        presenter.userName = ""
    }


    private fun showPoGroupDeal(){
        // IDLE is left out here because it is the not-chosen value that clearData restores.
        val mTypes = ApplyGroupType.values().filter { it!=ApplyGroupType.IDLE }
        val list = mTypes.map { it.desc }
        mWheelOnePopup = WheelOnePopup(this,
                list,
                findViewById<LinearLayout>(R.id.website_application_root_ll)){
            presenter.groupType = mTypes[mWheelOnePopup!!.position]
            mWheelOnePopup!!.dismiss()
        }
    }

    override fun setBelongName(name: String) {
        findViewById<TextView>(R.id.website_application_new_belonger_tv).text = name
    }

    override fun setMerchatCount(count: Int) {
        // Shows the bare number, e.g. three selected groups display "3".
        findViewById<TextView>(R.id.website_application_select_client_tv).text = count.toString()
    }

    override fun setReasonCount(count: Int) {
        // For example, a count of 12 displays "12/200".
        findViewById<TextView>(R.id.website_application_has_input_num_tv).text = "$count/200"
    }

    override fun setApplyType(desc: String) {
        findViewById<TextView>(R.id.website_application_type_tv).text = desc
    }

    override fun setGroupType(desc: String) {
        findViewById<TextView>(R.id.website_application_group_deal_tv).text = desc
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_website_application
    }

    /**
     * Left empty: this screen does no work when onLoad is called.
     */
    override fun onLoad() {
    }
}
