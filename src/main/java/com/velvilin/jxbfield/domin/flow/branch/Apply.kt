/*
 * Carries one branch flow request: action, group handling, selected groups, merchant IDs,
 * applicant and reason.
 */
package com.velvilin.jxbfield.domin.flow.branch

import com.velvilin.jxbfield.beans.GroupingBean
import com.velvilin.jxbfield.utils.UserInfoUtil

/**
 * The userName default calls UserInfoUtil.getUserName() again each time an instance is built
 * without it.
 */
data class Apply(
    val applyType: ApplyType = ApplyType.IDLE,
    val groupType: ApplyGroupType = ApplyGroupType.IDLE, // 分组类型 0未分组, 1保留分组
    val groups: ArrayList<GroupingBean> = arrayListOf(),
    val merchantIds: HashSet<String> = hashSetOf(),
    val userId: String = "",
    val userName: String = UserInfoUtil.getUserName(),
    val reason: String = ""
)
