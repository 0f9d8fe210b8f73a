/*
 * Display hooks for the chosen apply type, new owner name, merchant count, group and reason
 * length.
 */
package com.velvilin.jxbfield.ui.flow.branch

import com.elvaren.support.mvp.BaseView

interface ApplyView : BaseView {
    fun setApplyType(desc: String)
    fun setBelongName(name: String)
    fun setMerchatCount(count: Int)
    fun setGroupType(desc: String)
    fun setReasonCount(count: Int)
}
