// Stand-in for the StateLayout library's view (com.drake.statelayout, not served): a FrameLayout whose
// own children are its content. showLoading/showEmpty hide the content and show the layout StateConfig
// names for that state (inflated once, on first use); showContent shows the content again.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

open class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Status { LOADING, EMPTY, CONTENT }

    var status: Status = Status.CONTENT
        private set

    private val stateViews = HashMap<Int, View>()

    fun showLoading() = showState(Status.LOADING, StateConfig.loadingLayout)

    fun showEmpty() = showState(Status.EMPTY, StateConfig.emptyLayout)

    fun showContent() {
        status = Status.CONTENT
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (stateViews.containsValue(child)) View.GONE else View.VISIBLE
        }
    }

    /** Shows the state's layout alone; with no layout set for the state, nothing shows. */
    private fun showState(state: Status, layoutRes: Int) {
        status = state
        val stateView = if (layoutRes == View.NO_ID) null else stateViews.getOrPut(layoutRes) {
            LayoutInflater.from(context).inflate(layoutRes, this, false).also { addView(it) }
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === stateView) View.VISIBLE else View.GONE
        }
    }
}
