/*
 * Registers application-wide activity callbacks that call bind on every state manager when a
 * LifecycleOwner activity is created, and remove when it is destroyed. It also tracks the resumed
 * activity. init must run first: without it there are no managers, so binding and injection do
 * nothing. The watchers also do nothing while no activity is resumed. The watcher dialogs show the
 * agents' current LiveData values, or the shared states, separated by blank lines.
 */
package com.elvaren.shadowstate

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LifecycleOwner

/**
 * Binds each screen's state when the screen is created and drops it when the screen is
 * destroyed, through the state managers given to [init].
 */
object ShadowState {

    private var managers: Array<out StateManager> = emptyArray()
    private var enableLog = false
    /**
     * Cleared on pause only when the paused activity is the one stored, so a pause that arrives
     * after another activity has resumed leaves that other activity in place.
     */
    private var current: Activity? = null
    private val shareStates = mutableMapOf<Class<*>, Any>()

    fun init(context: Context, enableLog: Boolean, useThreadStatsTrace: Boolean, stateManagers: Array<out StateManager>) {
        this.enableLog = enableLog
        managers = stateManagers
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Activities that are not a LifecycleOwner are skipped, though the log line still
                // reports a bind.
                if (activity is LifecycleOwner) managers.forEach { it.bind(activity) }
                log("bind ${activity.javaClass.simpleName}")
            }

            override fun onActivityResumed(activity: Activity) {
                current = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (current === activity) current = null
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is LifecycleOwner) managers.forEach { it.remove(activity) }
                log("remove ${activity.javaClass.simpleName}")
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun injectAgent(obj: Any, owner: LifecycleOwner) {
        managers.forEach { it.injectAgent(obj, owner) }
    }

    fun getShareStates(): MutableMap<Class<*>, Any> = shareStates

    fun setupShare(cls: Class<*>, state: Any) {
        // A second call with the same class replaces the earlier state.
        shareStates[cls] = state
    }

    /**
     * Shows the state of the screen in front.
     */
    fun openWatcher() {
        val activity = current ?: return
        // A manager whose binder, agent or value is null adds nothing. An activity that is not a
        // LifecycleOwner yields an empty list.
        val states = managers.mapNotNull { (activity as? LifecycleOwner)?.let { o -> it.getBinder(o)?.getAgent(o)?.liveData?.value } }
        show(activity, activity.javaClass.simpleName, states)
    }

    /**
     * Shows the states the screens share.
     */
    fun openShareWatcher() {
        val activity = current ?: return
        show(activity, "share", shareStates.values.toList())
    }

    private fun show(activity: Activity, title: String, states: List<Any?>) {
        AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(states.joinToString("\n\n"))
                .show()
    }

    private fun log(msg: String) {
        if (enableLog) Log.i("ShadowState", msg)
    }
}
