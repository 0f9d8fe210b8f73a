/*
 * Keeps a branch application form's state in an agent and turns it into a request sent through
 * FlowRepoImpl. Each property below reads the agent's state, and each write replaces that state
 * with a copy holding the new value. Call updateMerchatIds after groups change, because submit
 * looks up each stored merchant id in the current groups. Submit then validates the form, shows
 * progress, sends the request, toasts the reply and navigates back.
 */
package com.velvilin.jxbfield.ui.flow.branch

import android.content.Context
import com.velvilin.jxbfield.beans.ClientListBean
import com.velvilin.jxbfield.beans.GroupingBean
import com.velvilin.jxbfield.domin.flow.branch.ApplyGroupType
import com.velvilin.jxbfield.domin.flow.branch.ApplyType
import com.velvilin.jxbfield.dto.flow.WebsiteApplyRequestParamBean
import com.velvilin.jxbfield.exception.ApplyBranchException
import com.velvilin.jxbfield.repo.impl.FlowRepoImpl
import com.velvilin.jxbfield.ui.dialog.HintDialog
import com.velvilin.jxbfield.utils.ToastUtil
import com.velvilin.jxbfield.utils.UserInfoUtil
import com.velvilin.jxbfield.utils.libaoutils.FileUtilsLb
import com.elvaren.shadowstate_annotation.InjectAgent
import com.elvaren.support.mvp.BasePresenterImpl
import javax.inject.Inject

class ApplyPresenter @Inject constructor(val repo: FlowRepoImpl) :
    BasePresenterImpl<ApplyView>() {

    /**
     * Must be set before any property below is read or written, or the lateinit access throws.
     */
    @InjectAgent
    lateinit var agent: ApplyAgent

    var applyType: ApplyType
        get() = agent.getState().applyType
        set(value) = agent.setState { it.copy(applyType = value) }

    var groupType: ApplyGroupType
        get() = agent.getState().groupType
        set(value) = agent.setState { it.copy(groupType = value) }

    var groups: ArrayList<GroupingBean>
        get() = agent.getState().groups
        set(value) = agent.setState { it.copy(groups = value) }

    var merchantIds: HashSet<String>
        get() = agent.getState().merchantIds
        set(value) = agent.setState { it.copy(merchantIds = value) }

    var userId: String
        get() = agent.getState().userId
        set(value) = agent.setState { it.copy(userId = value) }

    var userName: String
        get() = agent.getState().userName
        set(value) = agent.setState { it.copy(userName = value) }

    var reason: String
        get() = agent.getState().reason
        set(value) = agent.setState { it.copy(reason = value) }

    /**
     * Collects the distinct merchant ids of clients across all groups, skipping null groups and
     * null client lists; a merchant in two groups counts once, e.g. A{m1} and B{m1,m2} give
     * {m1,m2}.
     */
    fun updateMerchatIds() {
        val merchantIds = hashSetOf<String>()
        groups.forEach {
            it?.clientList?.forEach {
                merchantIds.add(it.merchantId)
            }
        }
        // Assigning through the setter stores the new set in the agent state.
        this.merchantIds = merchantIds
    }

    fun submit() {
        launch {
            error {
                // An ApplyBranchException shows its message in a dialog, which needs the view to
                // be a Context; any other failure shows a generic toast.
                if (it is ApplyBranchException) {
                    HintDialog(mView as Context).also { d ->
                        d.setContent(it.message ?: "")
                    }.display()
                } else {
                    ToastUtil.show("网点申请失败")
                }
            }
            done { mView?.dismissProgress() }

            val allClients = arrayListOf<ClientListBean>()
            groups.forEach {
                allClients.addAll(it?.clientList ?: arrayListOf())
            }

            val clients = arrayListOf<ClientListBean>()

            // Maps each selected id back to the first client carrying it. first throws if an id is
            // no longer in any group, so merchantIds must stay in step with groups.
            merchantIds.forEach {
                clients.add(allClients.first { c -> c.merchantId == it })
            }

            // The checks run in this order and stop at the first failure; the lookup above has
            // already run by this point.
            if (applyType == ApplyType.IDLE) {
                ToastUtil.show("请先选择申请流程")
                return@launch
            }

            if (clients.isEmpty()) {
                ToastUtil.show("请先选择客户")
                return@launch
            }

            // Only a change of owner needs a new owner and a group.
            if (applyType == ApplyType.CHANGE) {
                if (userId.isEmpty()) {
                    ToastUtil.show("请先选择网点新归属人")
                    return@launch
                }

                if (groupType == ApplyGroupType.IDLE) {
                    ToastUtil.show("请先选择分组")
                    return@launch
                }
            }

            if (reason.isEmpty()) {
                ToastUtil.show("请输入申请理由")
                return@launch
            }

            // The title is the current user's name plus a fixed suffix, and the applicant id is
            // the logged-in user. userId is the chosen new owner.
            val dataBeanX = WebsiteApplyRequestParamBean.DataBeanX(
                "WDSQ", "1",
                WebsiteApplyRequestParamBean.DataBean(
                    FileUtilsLb.getUUID(),
                    UserInfoUtil.getUserName() + "的网点申请流程",
                    UserInfoUtil.getUserId(),
                    applyType.value,
                    userId,
                    reason,
                    groupType.value,
                    clients.map {
                        // merchantType is sent as text, and a missing serviceCode as an empty
                        // string.
                        WebsiteApplyRequestParamBean.CustomerBean(
                            it.name,
                            it.avatar,
                            it.mobilephone,
                            it.address,
                            it.merchantId,
                            it.num,
                            it.merchantType.toString(),
                            it.serviceCode ?: ""
                        )
                    }
                )
            )

            // Progress appears only after validation passes; the done handler hides it.
            mView?.showProgress()

            // The string the repository returns is shown as is, then the screen closes.
            ToastUtil.show(repo.applyBranch(dataBeanX))

            mView?.back()
        }
    }
}
