/*
 * A Dagger factory that builds StockRepoImpl from an AppDataBase rather than from a network
 * service. Each get() pulls the database from the provider and wraps it in a new repository;
 * newStockRepoImpl does the same from a given instance.
 */
package com.velvilin.jxbfield.repo.impl;

import com.velvilin.jxbfield.repo.db.AppDataBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StockRepoImpl_Factory implements Factory<StockRepoImpl> {
  private final Provider<AppDataBase> dbProvider;

  public StockRepoImpl_Factory(Provider<AppDataBase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public StockRepoImpl get() {
    return provideInstance(dbProvider);
  }

  public static StockRepoImpl provideInstance(Provider<AppDataBase> dbProvider) {
    return new StockRepoImpl(dbProvider.get());
  }

  public static StockRepoImpl_Factory create(Provider<AppDataBase> dbProvider) {
    return new StockRepoImpl_Factory(dbProvider);
  }

  public static StockRepoImpl newStockRepoImpl(AppDataBase db) {
    return new StockRepoImpl(db);
  }
}
