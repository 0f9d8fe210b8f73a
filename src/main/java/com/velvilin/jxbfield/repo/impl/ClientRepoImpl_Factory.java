/*
 * A Dagger factory for ClientRepoImpl with the same shape: create() wraps a RetrofitService
 * provider, and each get() asks that provider for a service and constructs a fresh ClientRepoImpl
 * from it.
 */
package com.velvilin.jxbfield.repo.impl;

import com.velvilin.jxbfield.apis.RetrofitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientRepoImpl_Factory implements Factory<ClientRepoImpl> {
  private final Provider<RetrofitService> serviceProvider;

  public ClientRepoImpl_Factory(Provider<RetrofitService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ClientRepoImpl get() {
    return provideInstance(serviceProvider);
  }

  public static ClientRepoImpl provideInstance(Provider<RetrofitService> serviceProvider) {
    return new ClientRepoImpl(serviceProvider.get());
  }

  public static ClientRepoImpl_Factory create(Provider<RetrofitService> serviceProvider) {
    return new ClientRepoImpl_Factory(serviceProvider);
  }

  /**
   * Constructs from a service that has already been obtained, without going through a Provider.
   */
  public static ClientRepoImpl newClientRepoImpl(RetrofitService service) {
    return new ClientRepoImpl(service);
  }
}
