/*
 * Produces the app's OkHttpClient for the Dagger graph by handing an SSL socket factory and two
 * header interceptors to AppModule.provideOkHttpClient. get() forwards to the static
 * provideInstance, which resolves the three providers at that moment. It then passes the values to
 * proxyProvideOkHttpClient, which calls the module and rejects a null result. The class holds no
 * client of its own, so every get() runs the module method again with freshly requested
 * dependencies.
 */
package com.velvilin.jxbfield.di.modules;

import com.velvilin.jxbfield.apis.BasicHeaderInterceptor;
import com.velvilin.jxbfield.apis.HostChangeInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  private final Provider<HostChangeInterceptor> hostChangeInterceptorProvider;

  private final Provider<BasicHeaderInterceptor> basicHeaderInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(
      AppModule module,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<HostChangeInterceptor> hostChangeInterceptorProvider,
      Provider<BasicHeaderInterceptor> basicHeaderInterceptorProvider) {
    this.module = module;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.hostChangeInterceptorProvider = hostChangeInterceptorProvider;
    this.basicHeaderInterceptorProvider = basicHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module,
        sslSocketFactoryProvider,
        hostChangeInterceptorProvider,
        basicHeaderInterceptorProvider);
  }

  public static OkHttpClient provideInstance(
      AppModule module,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<HostChangeInterceptor> hostChangeInterceptorProvider,
      Provider<BasicHeaderInterceptor> basicHeaderInterceptorProvider) {
    // The providers are read in argument order: the SSL factory first, then the host-change
    // interceptor, then the header interceptor.
    return proxyProvideOkHttpClient(
        module,
        sslSocketFactoryProvider.get(),
        hostChangeInterceptorProvider.get(),
        basicHeaderInterceptorProvider.get());
  }

  /**
   * This static entry builds the factory; it only stores the module and providers and resolves
   * nothing yet.
   */
  public static AppModule_ProvideOkHttpClientFactory create(
      AppModule module,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<HostChangeInterceptor> hostChangeInterceptorProvider,
      Provider<BasicHeaderInterceptor> basicHeaderInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(
        module,
        sslSocketFactoryProvider,
        hostChangeInterceptorProvider,
        basicHeaderInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(
      AppModule instance,
      SSLSocketFactory sslSocketFactory,
      HostChangeInterceptor hostChangeInterceptor,
      BasicHeaderInterceptor basicHeaderInterceptor) {
    // If the module returns a null client, this fails at once with a NullPointerException carrying
    // the message below, instead of the null surfacing later at a call site.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(sslSocketFactory, hostChangeInterceptor, basicHeaderInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
