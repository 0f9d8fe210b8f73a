/*
 * Rewrites every outgoing request before it is sent. A POST whose body is a FormBody gets its body
 * replaced with a JSON object built from the same fields. Every request then gets JSON
 * content-type and close-connection headers, and an Authorization header when a token is stored.
 * The builder chain runs in order: body swap first, then headers, then build, and the result goes
 * to chain.proceed.
 */
package com.velvilin.jxbfield.apis

import android.content.Context
import com.google.gson.JsonObject
import com.velvilin.jxbfield.utils.UserInfoUtil
import com.elvaren.rehost.JSONS
import javax.inject.Inject
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response

class BasicHeaderInterceptor @Inject constructor(
        val context: Context
) : Interceptor {
    /**
     * The body swap and the headers are applied to a copy of the request, so the incoming request
     * itself is left unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val newBuilder = chain.request().newBuilder()
        return chain.proceed(
                newBuilder.apply {
                    val post = chain.request().method() == "POST"
                    if (post) {
                        val chainBody = chain.request().body()
                        // form-encoded POST bodies are resent as JSON
                        if (chainBody is FormBody) {
                            val jo = JsonObject()
                            val stringBuilder = StringBuilder("{")
                            for (i in 0 until chainBody.size()) {
                                stringBuilder.append("\"${chainBody.name(i)}\":${chainBody.value(i) ?: ""},")
                                // A null field value becomes an empty string. A repeated field
                                // name overwrites the earlier value in the JsonObject, so only the
                                // last value is kept.
                                jo.addProperty(chainBody.name(i), chainBody.value(i) ?: "")
                            }
                            if (stringBuilder.contains(","))
                                stringBuilder.deleteCharAt(stringBuilder.length - 1)
                            stringBuilder.append("}")
                            // post() replaces the body and keeps the method as POST. When
                            // parseJson returns null, the body sent is an empty string.
                            post(
                                    RequestBody.create(MediaType.parse("application/json"),
                                            JSONS.parseJson(jo) ?: ""))
                        }
                    }
                }.addHeader("Content-Type", "application/json")
                        .addHeader("Connection", "close")
                        .apply {
                            // The token is read twice, and the header is added only when it is
                            // neither null nor empty.
                            if (!UserInfoUtil.getToken().isNullOrEmpty())
                                addHeader("Authorization", UserInfoUtil.getToken())
                        }
                        .build()
        )
    }
}
