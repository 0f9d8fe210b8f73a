/*
 * Builds the records screen's first state from the launch extras, and forwards every change of
 * items to the view's updateItems.
 */
package com.velvilin.jxbfield.ui.attendance.vacation

import android.os.Bundle
import com.velvilin.jxbfield.domin.attendance.vacation.Records
import com.velvilin.jxbfield.ui.attendance.vacation.VacationContract.RecordsView
import com.elvaren.shadowstate.StateAgent

class BaseRecordsAgent : StateAgent<Records,RecordsView>() {
    override fun initState(bundle: Bundle?): Records {
        // A missing bundle or key falls back to an empty string.
        val date = bundle?.getString("ATTENDANCE_VACATION_RECORD_DATE") ?: ""
        val userId = bundle?.getString("userId") ?: ""
        return Records(date,userId = userId)
    }

    override fun conf() {
        listen({ it.items },{view?.updateItems(it)})
    }
}
