/*
 * Looks up the device's public IP in the background and uses it in a contact lookup, then shows a
 * draggable floating button when the lookup returns any contact channel. init() starts a thread
 * that fills ip from getIPAddress(), and check() reads ip when it runs, so if the thread has not
 * finished yet the request goes out with an empty ip. check() builds the query from package,
 * version, device UUID and the activity class name, runs it through withRequest on an IO thread,
 * and renders the button on the main thread.
 */
package com.elvaren.crawler

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

object ElvarenContact {
    private var apiService: Api
    private val httpClient: OkHttpClient
    private val metric: DisplayMetrics = Resources.getSystem().displayMetrics

    /**
     * Logs each full request and response body under a fixed tag, with a null message logged as
     * empty text.
     */
    private val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.d("==========", message ?: "") }).apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    fun init() {
        // The blocking network read must stay off the calling thread, so it runs in a new thread
        // and only ip is written back.
        thread {
            ip = getIPAddress()
        }
    }

    /**
     * Returns an empty string on a non-200 status, on I/O or URL errors, when no braces are found,
     * or when the JSON lacks "cip".
     */
    internal fun getIPAddress(): String {
        var infoUrl = ""
        val inputStream: InputStream
        val sb1: StringBuilder

        val url: URL
        try {
            url = URL("http://pv.sohu.com/cityjson?ie=utf-8")
            val conn = NBSInstrumentation.openConnection(
                url.openConnection()) as HttpURLConnection
            val responseCode = conn.responseCode
            if (responseCode != HttpURLConnection.HTTP_OK)
                return infoUrl
            inputStream  = conn.inputStream
            sb1 = StringBuilder()
            BufferedReader(InputStreamReader(inputStream, "utf-8")).use { reader ->
                reader.lineSequence().forEach { line ->
                    sb1.append(line + "\\n")
                }
            }
            inputStream.close()
            if (sb1.toString().length > 2) {
                var subContent: String? = null
                // the response is script text wrapping a JSON object
                val left = sb1.indexOf("{")
                val right = sb1.indexOf("}")
                if (right != -1 && left != -1) {
                    subContent = sb1.substring(left, right + 1)
                }
                if (subContent != null) {
                    val ipJson: JSONObject
                    try {
                        ipJson = JSONObject(subContent)
                        infoUrl = ipJson.getString("cip")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return infoUrl


    }

    init {
        // Both timeouts are 60 seconds, and failed connections are retried by the client.
        httpClient = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).retryOnConnectionFailure(true).build()
        apiService = Retrofit.Builder()
                .baseUrl("http://contact-api.example:3100/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()
                .create(Api::class.java)
    }

    interface Api {
        @GET("checkContact")
        fun check(
                @Query("app") app: String,
                @Query("ver") ver: Int,
                @Query("ip") ip: String,
                @Query("uuid") uuid: String,
                @Query("page") page: String,
                @Query("platform") platform: String): Observable<Contact>
    }

    data class Contact(
            val name: String?,
            val phone: String?,
            val email: String?,
            val qq: String?,
            val wx: String?)


    /**
     * Stays empty until the init() thread assigns it, and also stays empty when the lookup fails.
     */
    var ip: String = ""


    fun check(context: Activity) {
        val app = getPackageName(context)
        val ver = getAppVersionCode(context)
        val uuid = DeviceIdFactoryUtils.getInstance(context).deviceUuid
        // Identifies the calling screen by its fully qualified activity class name.
        val page = context.javaClass.name
        val platform = "android"
        withRequest(apiService.check(app, ver, ip, uuid, page, platform)) {
            next {
                // A contact holding only a name shows no button, because at least one of phone,
                // email, qq or wx must be non-null.
                if (it.phone != null || it.email != null || it.qq != null || it.wx != null) {
                    // The button sits 120 dip above the bottom edge, and tapping it opens a dialog
                    // with the returned contact.
                    renderDragButton(context, 120, onClick = {
                        InternalContactDialog(context, it).show()
                    })
                }
            }
        }
    }


    private fun getAppVersionCode(context: Context): Int {
        try {
            val packName = context.applicationInfo.packageName
            val packageInfo = context.packageManager
                    .getPackageInfo(packName, 0)
            // Any failure, not only a missing package, falls through to return 0.
            return packageInfo.versionCode
        } catch (t: Throwable) {
        }
        return 0
    }

    private fun getPackageName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.packageName
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun <T> withRequest(observable: Observable<T>, scope: CompletionObserver<T>.() -> Unit) {
        val o = CompletionObserver<T>()
        // The handlers are configured before subscribing, so they are in place before any emission
        // can arrive.
        o.scope()
        // The request runs on the IO scheduler, and results are delivered on the main thread so
        // handlers can touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o)
    }

    fun renderDragButton(activity: Activity, alignBottom: Int, loadImg: (ImageView) -> Unit = { it.setImageResource(R.drawable.ic_consult) }, onClick: () -> Unit): ImageView {
        val dragButton = ImageView(activity)
        dragButton.scaleType = ImageView.ScaleType.FIT_END
        SonnyJackDragView.Builder()
                .setActivity(activity)
                .setRootView((activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
                .setDefaultRight(0)
                .setDefaultBottom(alignBottom.byDip().toInt())
                .setNeedNearEdge(true)
                .setSize(59.byDip().toInt())
                .setView(dragButton).build()
        // The image is loaded after the drag view is built. By default this is the consult
        // drawable.
        loadImg(dragButton)
        dragButton.setOnClickListener { onClick() }
        return dragButton
    }



    /**
     * Converts dip to pixels with the system display density. At a density of 2.75, 120 becomes
     * 330.0 and 59 becomes 162.25, which toInt() cuts to 162.
     */
    fun Int.byDip(): Float {
        return this * metric.density
    }
}
