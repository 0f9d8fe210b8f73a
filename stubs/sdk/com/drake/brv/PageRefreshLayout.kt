// Stand-in for the BRV library's paging refresh layout (com.drake.brv, not served; the app uses its own
// variant of the API). It is a SmartRefreshLayout: onRefresh/onLoadMore set its refresh and load-more
// listeners, finish ends both, and updateIndex keeps the page index the caller loaded and turns the
// "no more data" state on when the caller says there are no more pages. showLoading shows the loading
// state of a StateLayout that is this layout's content, and finish shows its content again.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import com.drake.statelayout.StateLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /** The page index last given to updateIndex. */
    var index: Int = 1
        private set

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnRefreshListener { block() }
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnLoadMoreListener { block() }
        return this
    }

    fun showLoading() {
        stateContent()?.showLoading()
    }

    /** Ends a refresh or load-more in progress. */
    fun finish() {
        finishRefresh()
        finishLoadMore()
        stateContent()?.takeIf { it.status == StateLayout.Status.LOADING }?.showContent()
    }

    fun updateIndex(index: Int, hasMore: () -> Boolean) {
        this.index = index
        setNoMoreData(!hasMore())
    }

    private fun stateContent(): StateLayout? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it is StateLayout } as StateLayout?
}
