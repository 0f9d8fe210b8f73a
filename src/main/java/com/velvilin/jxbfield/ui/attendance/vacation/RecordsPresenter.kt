/*
 * Loads a user's vacation records for the date held in agent state.
 */
package com.velvilin.jxbfield.ui.attendance.vacation

import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.velvilin.jxbfield.domin.attendance.vacation.Records
import com.velvilin.jxbfield.repo.impl.AttendanceRepoImpl
import com.elvaren.shadowstate_annotation.InjectAgent
import javax.inject.Inject

class RecordsPresenter @Inject constructor(repo: AttendanceRepoImpl) :
    BaseRecordsPresenter(repo) {

    @InjectAgent
    lateinit var agent: BaseRecordsAgent

    val date get() = agent.state.date
    val userId get() = agent.state.userId
    var items: List<RecordItem>
        get() = (agent.state as Records).items
        set(value) = agent.setState { it.copy(items = value) }

    /**
     * Fetches with the current date and userId. Assigning items goes through setState, so the
     * agent's listener refreshes the list, and the done block finishes the refresh spinner.
     */
    override fun load() {
        launch {
            done { mView?.hideRefreshing() }
            items = repo.vacationRecords(date,userId)
        }
    }
}
