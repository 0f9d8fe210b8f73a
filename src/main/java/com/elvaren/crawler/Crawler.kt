/*
 * Hooks into app startup through a FileProvider, whose onCreate runs before any activity, to find
 * the Application and register activity lifecycle callbacks. It initializes ElvarenAuth and
 * ElvarenContact once, then passes each newly created activity to both check methods, auth first.
 * All other lifecycle events are ignored.
 */
package com.elvaren.crawler

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

class Crawler : androidx.core.content.FileProvider() {
    override fun onCreate(): Boolean {
        // If no Application can be found, install is skipped and the provider still completes its
        // normal onCreate.
        getApplication(context)?.let{ install(it) }
        return super.onCreate()
    }


    private fun install(app:Application){
        // Both init calls finish before the callbacks are registered, so they run ahead of every
        // check call.
        ElvarenAuth.init()
        ElvarenContact.init()

        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ElvarenAuth.check(activity)
                ElvarenContact.check(activity)
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }



    /**
     * Casts the given context directly. Only when it is null does it ask
     * ActivityThread.currentApplication through reflection, which prints and swallows any
     * exception, so the result may still be null.
     */
    fun getApplication(context: Context?) : Application? {
        var application = context as Application?
        if (application == null) {
            // Fall back to ActivityThread.currentApplication() via reflection
            var current: Context? = null
            try {
                val activityThread = Reflect28Util.forName("android.app.ActivityThread")
                val m = Reflect28Util.getDeclaredMethod(activityThread, "currentApplication")
                current = m.invoke(null) as Context
            } catch (e : Exception) {
                e.printStackTrace()
            }
            application = current as Application?
        }
        return application
    }
}
