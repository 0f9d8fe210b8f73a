/*
 * Supplies SysRepoImpl to Dagger, built from an Android Context. The Context is fetched from the
 * provider on every get(), not when the factory is created, and each call returns a new
 * SysRepoImpl.
 */
package com.velvilin.jxbfield.repo.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SysRepoImpl_Factory implements Factory<SysRepoImpl> {
  private final Provider<Context> contextProvider;

  public SysRepoImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SysRepoImpl get() {
    return provideInstance(contextProvider);
  }

  public static SysRepoImpl provideInstance(Provider<Context> contextProvider) {
    return new SysRepoImpl(contextProvider.get());
  }

  public static SysRepoImpl_Factory create(Provider<Context> contextProvider) {
    return new SysRepoImpl_Factory(contextProvider);
  }

  public static SysRepoImpl newSysRepoImpl(Context context) {
    return new SysRepoImpl(context);
  }
}
