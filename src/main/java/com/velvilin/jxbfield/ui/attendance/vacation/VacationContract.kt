/*
 * Contract for records screens: the view receives each new list of record items.
 */
package com.velvilin.jxbfield.ui.attendance.vacation

import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.elvaren.support.mvp.BaseView

class VacationContract {
    interface RecordsView : BaseView {
        fun updateItems(items: List<RecordItem>)
    }
}
