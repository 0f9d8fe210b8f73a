/*
 * Lists, for each vacation type, how many people took it. It reuses BaseRecordsActivity and
 * carries the same @BindState pairing as RecordsActivity, so only the row binding differs.
 */
package com.velvilin.jxbfield.ui.attendance.statistic

import android.widget.TextView
import com.drake.brv.ItemLayoutContainer
import com.velvilin.jxbfield.R
import com.velvilin.jxbfield.domin.attendance.vacation.Records
import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.velvilin.jxbfield.ui.attendance.vacation.BaseRecordsActivity
import com.velvilin.jxbfield.ui.attendance.vacation.BaseRecordsAgent
import com.elvaren.shadowstate_annotation.BindState

/**
 * 请假统计：某天下属里各类假各有几人
 */
@BindState(agent = BaseRecordsAgent::class, state = Records::class)
class StatisticsActivity : BaseRecordsActivity<StatisticsPresenter>() {

    /**
     * Each row shows the type's desc and peopleCount with the R.string.person text appended. The
     * row position is ignored.
     */
    override fun bindItem(): ItemLayoutContainer.(RecordItem, Int) -> Unit = { item, _ ->
        containerView.findViewById<TextView>(R.id.item_vacation_type_tv).text = item.vacationType.desc
        containerView.findViewById<TextView>(R.id.item_vacation_count_tv).text =
                item.peopleCount.toString() + getString(R.string.person)
    }
}
