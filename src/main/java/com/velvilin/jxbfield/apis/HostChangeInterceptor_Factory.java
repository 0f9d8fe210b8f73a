/*
 * Dagger factory that builds a HostChangeInterceptor around a SysRepoImpl. get() delegates to
 * provideInstance, which pulls the repository from the provider on each call and constructs a new
 * interceptor each time. create() just stores the provider, and newHostChangeInterceptor takes an
 * already resolved repository for direct construction.
 */
package com.velvilin.jxbfield.apis;

import com.velvilin.jxbfield.repo.impl.SysRepoImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostChangeInterceptor_Factory implements Factory<HostChangeInterceptor> {
  private final Provider<SysRepoImpl> sysRepoProvider;

  public HostChangeInterceptor_Factory(Provider<SysRepoImpl> sysRepoProvider) {
    this.sysRepoProvider = sysRepoProvider;
  }

  @Override
  public HostChangeInterceptor get() {
    return provideInstance(sysRepoProvider);
  }

  public static HostChangeInterceptor provideInstance(Provider<SysRepoImpl> sysRepoProvider) {
    return new HostChangeInterceptor(sysRepoProvider.get());
  }

  public static HostChangeInterceptor_Factory create(Provider<SysRepoImpl> sysRepoProvider) {
    return new HostChangeInterceptor_Factory(sysRepoProvider);
  }

  public static HostChangeInterceptor newHostChangeInterceptor(SysRepoImpl sysRepo) {
    return new HostChangeInterceptor(sysRepo);
  }
}
