/*
 * Loads vacation statistics for the records screen, reusing its agent and view. load fetches by
 * the agent's date and userId, then assigns items; the setter copies the new list into agent
 * state, and the agent's listener pushes it to the view.
 */
package com.velvilin.jxbfield.ui.attendance.statistic

import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.velvilin.jxbfield.domin.attendance.vacation.Records
import com.velvilin.jxbfield.repo.impl.AttendanceRepoImpl
import com.velvilin.jxbfield.ui.attendance.vacation.BaseRecordsAgent
import com.velvilin.jxbfield.ui.attendance.vacation.BaseRecordsPresenter
import com.elvaren.shadowstate_annotation.InjectAgent
import javax.inject.Inject

class StatisticsPresenter @Inject constructor(repo: AttendanceRepoImpl) :
    BaseRecordsPresenter(repo) {

    @InjectAgent
    lateinit var agent: BaseRecordsAgent

    val date get() = agent.state.date
    val userId get() = agent.state.userId
    var items: List<RecordItem>
        get() = (agent.state as Records).items
        set(value) = agent.setState { it.copy(items = value) }

    override fun load() {
        launch {
            // Registered before the fetch, so the refresh spinner is finished through
            // hideRefreshing.
            done { mView?.hideRefreshing() }
            items = repo.vacationStatistics(date, userId)
        }
    }
}
