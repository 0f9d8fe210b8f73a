/*
 * Builds AttendanceRepoImpl instances for Dagger from a Provider of RetrofitService. get()
 * delegates to provideInstance, which calls the provider each time, so every get() creates a new
 * repository and nothing here caches one.
 */
package com.velvilin.jxbfield.repo.impl;

import com.velvilin.jxbfield.apis.RetrofitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceRepoImpl_Factory implements Factory<AttendanceRepoImpl> {
  private final Provider<RetrofitService> serviceProvider;

  public AttendanceRepoImpl_Factory(Provider<RetrofitService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AttendanceRepoImpl get() {
    return provideInstance(serviceProvider);
  }

  public static AttendanceRepoImpl provideInstance(Provider<RetrofitService> serviceProvider) {
    return new AttendanceRepoImpl(serviceProvider.get());
  }

  public static AttendanceRepoImpl_Factory create(Provider<RetrofitService> serviceProvider) {
    return new AttendanceRepoImpl_Factory(serviceProvider);
  }

  /**
   * Builds directly from a service that is already available, skipping the provider.
   */
  public static AttendanceRepoImpl newAttendanceRepoImpl(RetrofitService service) {
    return new AttendanceRepoImpl(service);
  }
}
