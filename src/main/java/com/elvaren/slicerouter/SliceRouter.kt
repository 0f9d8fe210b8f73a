package com.elvaren.slicerouter

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

/**
 * Keeps the stack of live activities and pops pages off it with a result for the page below.
 */
class SliceRouter private constructor(private val activity: Activity) {

    /**
     * Finishes [count] pages from this one down and hands [result] to the page that comes back:
     * as extras, with the result code in "BUNDLE_RESULT_CODE" (RESULT_OK when absent); a bundle
     * flagged "BUNDLE_NOT_EXIST" carries no extras.
     */
    fun pop(count: Int, result: () -> Bundle) {
        val top = activities.indexOf(activity)
        val popped = if (top < 0) listOf(activity)
        else activities.subList(maxOf(0, top - count + 1), top + 1).toList()
        val bundle = result()
        val data = if (bundle.getBoolean("BUNDLE_NOT_EXIST")) null else Intent().putExtras(bundle)
        popped.first().setResult(bundle.getInt("BUNDLE_RESULT_CODE", Activity.RESULT_OK), data)
        popped.reversed().forEach { it.finish() }
    }

    companion object {
        val activities: MutableList<Activity> = mutableListOf()

        fun of(activity: Activity) = SliceRouter(activity)

        internal fun install(app: Application) {
            app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    activities.add(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    activities.remove(activity)
                }

                override fun onActivityStarted(activity: Activity) {}

                override fun onActivityResumed(activity: Activity) {}

                override fun onActivityPaused(activity: Activity) {}

                override fun onActivityStopped(activity: Activity) {}

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            })
        }
    }
}

/**
 * Declared in the manifest so the system creates it before the application starts: it starts
 * keeping the activity stack.
 */
class SliceRouterProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        (context?.applicationContext as? Application)?.let { SliceRouter.install(it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
