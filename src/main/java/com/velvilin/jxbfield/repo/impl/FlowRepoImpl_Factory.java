/*
 * Produces FlowRepoImpl for Dagger. The factory holds only the RetrofitService provider; get() and
 * provideInstance read it at call time, so each call builds a new FlowRepoImpl.
 */
package com.velvilin.jxbfield.repo.impl;

import com.velvilin.jxbfield.apis.RetrofitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlowRepoImpl_Factory implements Factory<FlowRepoImpl> {
  private final Provider<RetrofitService> serviceProvider;

  public FlowRepoImpl_Factory(Provider<RetrofitService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FlowRepoImpl get() {
    return provideInstance(serviceProvider);
  }

  public static FlowRepoImpl provideInstance(Provider<RetrofitService> serviceProvider) {
    return new FlowRepoImpl(serviceProvider.get());
  }

  public static FlowRepoImpl_Factory create(Provider<RetrofitService> serviceProvider) {
    return new FlowRepoImpl_Factory(serviceProvider);
  }

  /**
   * Direct construction path that takes the service itself.
   */
  public static FlowRepoImpl newFlowRepoImpl(RetrofitService service) {
    return new FlowRepoImpl(service);
  }
}
