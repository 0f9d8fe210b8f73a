/*
 * Adds the builder's view to a screen's content frame at the bottom-right corner and moves it by
 * translation as the finger drags. build() attaches at once; with no activity or view it does
 * nothing. A touch that never passes the touch slop counts as a click. A drag that ends with
 * needNearEdge set snaps horizontally to the nearer side.
 */
package com.elvaren.crawler

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A floating button over a screen that can be dragged and, if asked, snaps to the nearer side.
 */
class SonnyJackDragView private constructor(private val builder: Builder) {

    @SuppressLint("ClickableViewAccessibility")
    private fun attach() {
        val activity = builder.activity ?: return
        val view = builder.view ?: return
        // Uses the root view's parent when that parent is a FrameLayout; otherwise it uses the
        // activity's android.R.id.content frame.
        val content = builder.rootView?.parent as? FrameLayout ?: activity.findViewById<FrameLayout>(android.R.id.content)
        val params = FrameLayout.LayoutParams(builder.size, builder.size, Gravity.END or Gravity.BOTTOM).apply {
            rightMargin = builder.defaultRight
            bottomMargin = builder.defaultBottom
        }
        content.addView(view, params)
        val slop = ViewConfiguration.get(activity).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        var dragging = false
        view.setOnTouchListener { v, e ->
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Stores the finger's offset from the current translation, so the next drag
                    // continues from where the view already sits rather than from its layout
                    // position.
                    downX = e.rawX - v.translationX
                    downY = e.rawY - v.translationY
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = e.rawX - downX
                    val y = e.rawY - downY
                    // Once the slop is passed, dragging stays true for the rest of the gesture, so
                    // small moves after that still follow the finger.
                    if (dragging || abs(x - v.translationX) > slop || abs(y - v.translationY) > slop) {
                        dragging = true
                        v.translationX = x
                        v.translationY = y
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (!dragging) v.performClick()
                    else if (builder.needNearEdge) {
                        // the button stands at the right edge; half the width or more to the left snaps it left
                        val width = (v.parent as View).width
                        // Example: a parent 1000 px wide, a view 100 px wide and defaultRight 20
                        // give a threshold of 450. A translationX of -500 snaps to -880, which
                        // puts the view flush with the left edge; -300 snaps back to 0. Vertical
                        // translation is kept.
                        v.translationX = if (-v.translationX > (width - v.width) / 2f) -(width - v.width - builder.defaultRight).toFloat() else 0f
                    }
                }
            }
            // Every event is consumed, so clicks come only from the performClick call above.
            true
        }
    }

    class Builder {
        internal var activity: Activity? = null
        internal var rootView: View? = null
        internal var defaultRight = 0
        internal var defaultBottom = 0
        internal var needNearEdge = false
        internal var size = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var view: View? = null

        fun setActivity(activity: Activity) = apply { this.activity = activity }

        fun setRootView(rootView: View?) = apply { this.rootView = rootView }

        fun setDefaultRight(right: Int) = apply { defaultRight = right }

        fun setDefaultBottom(bottom: Int) = apply { defaultBottom = bottom }

        fun setNeedNearEdge(need: Boolean) = apply { needNearEdge = need }

        fun setSize(size: Int) = apply { this.size = size }

        fun setView(view: View) = apply { this.view = view }

        fun build() = SonnyJackDragView(this).also { it.attach() }
    }
}
