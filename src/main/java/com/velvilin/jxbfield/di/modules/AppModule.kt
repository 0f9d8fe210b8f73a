/*
 * Builds the networking singletons as a chain. A trust manager from the platform's default trust
 * store feeds a TLS socket factory, and both go into one OkHttpClient with the host-change
 * interceptor added before the basic-header one. That client and a plain Gson then configure a
 * Retrofit.Builder. No base URL is set here, and Retrofit needs one before build(). The lazy
 * trustManager is read by both provideSSLSocketFactory and provideOkHttpClient, so the socket
 * factory and the manager given to OkHttp come from the same instance.
 */
package com.velvilin.jxbfield.di.modules

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velvilin.jxbfield.apis.BasicHeaderInterceptor
import com.velvilin.jxbfield.apis.HostChangeInterceptor
import dagger.Module
import dagger.Provides
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络相关的全局对象：SSL、OkHttpClient、Gson、Retrofit.Builder（baseUrl 由 ReHost 设置）
 */
@Module
class AppModule {

    private val trustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    @Provides
    @Singleton
    fun provideSSLSocketFactory(context: Context): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        return sslContext.socketFactory
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        sslSocketFactory: SSLSocketFactory,
        hostChangeInterceptor: HostChangeInterceptor,
        basicHeaderInterceptor: BasicHeaderInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        .readTimeout(TIME_OUT, TimeUnit.SECONDS)
        .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
        .sslSocketFactory(sslSocketFactory, trustManager)
        .addInterceptor(hostChangeInterceptor)
        .addInterceptor(basicHeaderInterceptor)
        .build()

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    @Provides
    @Singleton
    fun provideRetrofitBuilder(okHttpClient: OkHttpClient, gson: Gson): Retrofit.Builder =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))

    companion object {
        // Seconds, applied alike to the connect, read and write timeouts.
        private const val TIME_OUT = 15L
    }
}
