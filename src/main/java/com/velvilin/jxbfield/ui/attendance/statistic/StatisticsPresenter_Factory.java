/*
 * Builds StatisticsPresenter instances from an AttendanceRepoImpl provider. get and
 * provideInstance ask the provider for a repository on every call and wrap it in a new presenter,
 * with no caching here. newStatisticsPresenter skips the provider for callers that already hold a
 * repository.
 */
package com.velvilin.jxbfield.ui.attendance.statistic;

import com.velvilin.jxbfield.repo.impl.AttendanceRepoImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsPresenter_Factory implements Factory<StatisticsPresenter> {
  private final Provider<AttendanceRepoImpl> repoProvider;

  public StatisticsPresenter_Factory(Provider<AttendanceRepoImpl> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public StatisticsPresenter get() {
    return provideInstance(repoProvider);
  }

  public static StatisticsPresenter provideInstance(Provider<AttendanceRepoImpl> repoProvider) {
    return new StatisticsPresenter(repoProvider.get());
  }

  public static StatisticsPresenter_Factory create(Provider<AttendanceRepoImpl> repoProvider) {
    return new StatisticsPresenter_Factory(repoProvider);
  }

  public static StatisticsPresenter newStatisticsPresenter(AttendanceRepoImpl repo) {
    return new StatisticsPresenter(repo);
  }
}
