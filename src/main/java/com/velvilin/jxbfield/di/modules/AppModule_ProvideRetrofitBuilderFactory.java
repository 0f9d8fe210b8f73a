/*
 * Supplies a Retrofit.Builder to the graph by passing an OkHttpClient and a Gson from their
 * providers to AppModule.provideRetrofitBuilder. The chain from get() through provideInstance to
 * proxyProvideRetrofitBuilder resolves both providers on every call and returns whatever the
 * module built. Callers therefore receive a builder they still have to finish, not a Retrofit
 * instance.
 */
package com.velvilin.jxbfield.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideRetrofitBuilderFactory(
      AppModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideInstance(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit.Builder provideInstance(
      AppModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return proxyProvideRetrofitBuilder(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideRetrofitBuilderFactory create(
      AppModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideRetrofitBuilderFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit.Builder proxyProvideRetrofitBuilder(
      AppModule instance, OkHttpClient okHttpClient, Gson gson) {
    // A null builder is rejected with a NullPointerException, because the module method is not
    // marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideRetrofitBuilder(okHttpClient, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
