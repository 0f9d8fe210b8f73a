/*
 * Redirects requests aimed at the fixed API host to the host taken from the app URL in
 * UserInfoUtil. After an UnknownHostException it keeps the original host for cdnSwitchDuration
 * milliseconds. The failure time is kept in SysRepoImpl.unknownHostTime, and both reads and writes
 * of it happen under this instance's lock.
 */
package com.velvilin.jxbfield.apis

import com.velvilin.jxbfield.constants.Config
import com.velvilin.jxbfield.repo.impl.SysRepoImpl
import com.velvilin.jxbfield.utils.UserInfoUtil
import java.net.UnknownHostException
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class HostChangeInterceptor @Inject constructor(
        val sysRepo: SysRepoImpl
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Timber.i("attempt request url:${request.url()}")
        val builder = request.newBuilder()
        return if (request.url().toString().contains("https://api.fieldsales.example/")) {
            // use the app host unless an unknown-host failure happened within the switch duration
            synchronized(this) {
                // Example: with the 7,200,000 ms duration and a failure one hour ago, the
                // difference is 3,600,000, so the host is not rewritten.
                if (System.currentTimeMillis() - sysRepo.unknownHostTime > Config.cdnSwitchDuration) {
                    val newHost = HttpUrl.get(UserInfoUtil.getAppUrl()).host()
                    builder.url(request.url().newBuilder().host(newHost).build())
                }
            }
            try {
                chain.proceed(builder.build())
            } catch (e: UnknownHostException) {
                synchronized(this) {
                    sysRepo.unknownHostTime = System.currentTimeMillis()
                }
                chain.proceed(request)
            }
        } else
            chain.proceed(builder.build())
    }
}
