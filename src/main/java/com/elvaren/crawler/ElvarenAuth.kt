/*
 * Asks a remote checkAuth endpoint, for each screen, whether the app may run, sending the package
 * name, installation UUID, screen class name and platform. init must run before check, because
 * check uses the service that init builds. A reply whose pass is not true, or any request error,
 * leads to forbid. forbid shows InternalForbiddenDialog with the reply's message and a callback
 * that opens the reply's URL when one was given.
 */
package com.elvaren.crawler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.TimeUnit

/**
 * The maker's licence check, run on every screen: asks the maker's server whether this app may
 * run; unless it answers that it may, the screen gets the forbidding dialog, which cannot be
 * dismissed. An unanswered check counts as a refusal.
 */
object ElvarenAuth {
    private lateinit var apiService: Api

    /**
     * Both timeouts are 60 seconds. Calling check before this throws, because apiService is
     * lateinit.
     */
    fun init() {
        val httpClient = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
        apiService = Retrofit.Builder()
                .baseUrl("http://contact-api.example:3100/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()
                .create(Api::class.java)
    }

    interface Api {
        @GET("checkAuth")
        fun check(
                @Query("app") app: String,
                @Query("uuid") uuid: String,
                @Query("page") page: String,
                @Query("platform") platform: String): Observable<Auth>
    }

    data class Auth(val pass: Boolean?, val msg: String?, val url: String?)

    fun check(activity: Activity) {
        val uuid = DeviceIdFactoryUtils.getInstance(activity).deviceUuid
        ElvarenContact.withRequest(apiService.check(activity.packageName, uuid, activity.javaClass.name, "android")) {
            next {
                // A null pass counts as a refusal, the same as false. A null msg becomes an empty
                // string.
                if (it.pass != true) forbid(activity, it.msg ?: "", it.url)
            }
            error {
                forbid(activity, "", null)
            }
        }
    }

    private fun forbid(activity: Activity, msg: String, url: String?) {
        // A finishing activity gets no dialog, since the reply can arrive after the screen has
        // started closing.
        if (activity.isFinishing) return
        InternalForbiddenDialog(activity, msg, true) {
            if (!url.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.show()
    }
}
