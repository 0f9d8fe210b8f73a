/*
 * Lists, for each vacation type, how many days were taken. It shares BaseRecordsActivity and the
 * @BindState pairing with StatisticsActivity and only supplies its own row binding.
 */
package com.velvilin.jxbfield.ui.attendance.vacation

import android.widget.TextView
import com.drake.brv.ItemLayoutContainer
import com.velvilin.jxbfield.R
import com.velvilin.jxbfield.domin.attendance.vacation.Records
import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.elvaren.shadowstate_annotation.BindState

/**
 * 请假记录：某人一个月里各类假各请了几天
 */
@BindState(agent = BaseRecordsAgent::class, state = Records::class)
class RecordsActivity : BaseRecordsActivity<RecordsPresenter>() {

    /**
     * dayCount % 1.0 is 0.0 only for whole numbers, which then go through toLong to drop the ".0"
     * that Double.toString adds. For example, 3.0 becomes "3" and 1.5 stays "1.5".
     */
    override fun bindItem(): ItemLayoutContainer.(RecordItem, Int) -> Unit = { item, _ ->
        containerView.findViewById<TextView>(R.id.item_vacation_type_tv).text = item.vacationType.desc
        // 整天不带小数：2.0 天显示为 2天，半天显示为 0.5天
        val days = if (item.dayCount % 1.0 == 0.0) item.dayCount.toLong().toString() else item.dayCount.toString()
        containerView.findViewById<TextView>(R.id.item_vacation_count_tv).text =
                days + getString(R.string.work_clock_in_statistic_day)
    }
}
