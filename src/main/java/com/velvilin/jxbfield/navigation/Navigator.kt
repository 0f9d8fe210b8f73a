package com.velvilin.jxbfield.navigation

import android.content.Context
import android.content.Intent
import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsActivity
import com.velvilin.jxbfield.ui.attendance.vacation.RecordsActivity

/**
 * 页面跳转入口
 */
object Navigator {

    /**
     * 某人某月的请假记录；month 形如 2024-05
     */
    fun toVacationRecords(context: Context, month: String, userId: String) {
        context.startActivity(Intent(context, RecordsActivity::class.java)
                .putExtra("ATTENDANCE_VACATION_RECORD_DATE", month)
                .putExtra("userId", userId))
    }

    /**
     * 某天下属的请假统计；day 形如 2024-05-20
     */
    fun toVacationStatistics(context: Context, day: String, userId: String) {
        context.startActivity(Intent(context, StatisticsActivity::class.java)
                .putExtra("ATTENDANCE_VACATION_RECORD_DATE", day)
                .putExtra("userId", userId))
    }
}
