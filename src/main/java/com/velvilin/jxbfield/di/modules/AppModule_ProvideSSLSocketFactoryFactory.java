/*
 * Provides the SSLSocketFactory by calling AppModule.provideSSLSocketFactory with a Context taken
 * from the graph. get() routes through provideInstance, which reads the context from its provider,
 * and then through proxyProvideSSLSocketFactory, which calls the module and throws if it returns
 * null. Nothing is cached here, so each get() runs the module method again.
 */
package com.velvilin.jxbfield.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

public final class AppModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSSLSocketFactoryFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SSLSocketFactory get() {
    return provideInstance(module, contextProvider);
  }

  public static SSLSocketFactory provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    // The Context is resolved only here, at the moment a socket factory is actually requested.
    return proxyProvideSSLSocketFactory(module, contextProvider.get());
  }

  public static AppModule_ProvideSSLSocketFactoryFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideSSLSocketFactoryFactory(module, contextProvider);
  }

  public static SSLSocketFactory proxyProvideSSLSocketFactory(
      AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSSLSocketFactory(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
