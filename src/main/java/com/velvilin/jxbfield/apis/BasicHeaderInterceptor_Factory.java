/*
 * Dagger factory that builds a BasicHeaderInterceptor from an injected Android Context. get()
 * delegates to provideInstance, which asks the provider for a Context at that moment, so every
 * call constructs a new interceptor. create() only wraps the provider, and
 * newBasicHeaderInterceptor skips the provider for callers that already hold a Context.
 */
package com.velvilin.jxbfield.apis;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasicHeaderInterceptor_Factory implements Factory<BasicHeaderInterceptor> {
  private final Provider<Context> contextProvider;

  public BasicHeaderInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BasicHeaderInterceptor get() {
    return provideInstance(contextProvider);
  }

  public static BasicHeaderInterceptor provideInstance(Provider<Context> contextProvider) {
    return new BasicHeaderInterceptor(contextProvider.get());
  }

  public static BasicHeaderInterceptor_Factory create(Provider<Context> contextProvider) {
    return new BasicHeaderInterceptor_Factory(contextProvider);
  }

  public static BasicHeaderInterceptor newBasicHeaderInterceptor(Context context) {
    return new BasicHeaderInterceptor(context);
  }
}
