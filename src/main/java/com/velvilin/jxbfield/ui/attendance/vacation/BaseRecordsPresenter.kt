/*
 * Base for records presenters: holds the attendance repository and leaves load, which runs on each
 * refresh, to subclasses.
 */
package com.velvilin.jxbfield.ui.attendance.vacation

import com.velvilin.jxbfield.repo.impl.AttendanceRepoImpl
import com.velvilin.jxbfield.ui.attendance.vacation.VacationContract.RecordsView
import com.elvaren.support.mvp.BasePresenterImpl

abstract class BaseRecordsPresenter(
    val repo: AttendanceRepoImpl
) : BasePresenterImpl<RecordsView>() {
    abstract fun load()
}
