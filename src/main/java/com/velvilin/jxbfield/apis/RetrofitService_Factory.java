/*
 * Dagger factory for RetrofitService, which needs no dependencies: create() always returns the
 * single shared factory instance, while get(), provideInstance and newRetrofitService each
 * construct a fresh RetrofitService.
 */
package com.velvilin.jxbfield.apis;

import dagger.internal.Factory;

public final class RetrofitService_Factory implements Factory<RetrofitService> {
  private static final RetrofitService_Factory INSTANCE = new RetrofitService_Factory();

  @Override
  public RetrofitService get() {
    return provideInstance();
  }

  public static RetrofitService provideInstance() {
    return new RetrofitService();
  }

  public static RetrofitService_Factory create() {
    return INSTANCE;
  }

  public static RetrofitService newRetrofitService() {
    return new RetrofitService();
  }
}
