/*
 * Shared screen that lists attendance records in a RecyclerView, inside a pull-to-refresh box and
 * a state layout. Subclasses choose the presenter type and supply the row binding. A refresh calls
 * presenter.load, and results come back through updateItems and hideRefreshing.
 */
package com.velvilin.jxbfield.ui.attendance.vacation

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.ItemLayoutContainer
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.statelayout.StateLayout
import com.velvilin.jxbfield.R
import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.velvilin.jxbfield.ui.BaseActivity
import com.velvilin.jxbfield.ui.attendance.vacation.VacationContract.RecordsView

abstract class BaseRecordsActivity<P : BaseRecordsPresenter> : BaseActivity<RecordsView, P>(),
    RecordsView {

    lateinit var adapter: BindingAdapter

    override fun getLayoutId(): Int = R.layout.activity_attendance_record

    /**
     * Called once in initViews; the block it returns binds each RecordItem row.
     */
    abstract fun bindItem(): ItemLayoutContainer.(RecordItem, Int) -> Unit

    override fun initViews() {
        setupToolbar()
        setTitle("请假")
        adapter = findViewById<RecyclerView>(R.id.record_list)
            .linear()
            .setup {
                addType<RecordItem>(R.layout.item_attendance_vacation_record, bindItem())
            }
        // Every pull, and the autoRefresh in onLoad, runs presenter.load, which later calls
        // hideRefreshing to finish this refresh.
        findViewById<PageRefreshLayout>(R.id.page_box)
            .onRefresh {
                presenter.load()
            }
            .showLoading()
        // Shows the empty view until updateItems reports the first result.
        findViewById<StateLayout>(R.id.state)
            .showEmpty()
    }

    override fun onLoad() {
        findViewById<PageRefreshLayout>(R.id.page_box).autoRefresh()
    }

    override fun updateItems(items: List<RecordItem>) {
        adapter.models = items
        if (items.isEmpty()) {
            findViewById<StateLayout>(R.id.state).showEmpty()
        } else {
            findViewById<StateLayout>(R.id.state).showContent()
        }
    }

    override fun hideRefreshing() {
        findViewById<PageRefreshLayout>(R.id.page_box).finish()
    }
}
