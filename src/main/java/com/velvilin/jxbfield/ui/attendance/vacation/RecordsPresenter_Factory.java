/*
 * Produces RecordsPresenter objects backed by an AttendanceRepoImpl. Each get goes through
 * provideInstance, which fetches a repository from the provider and constructs a new presenter, so
 * nothing is cached here. newRecordsPresenter builds one directly from a repository already in
 * hand.
 */
package com.velvilin.jxbfield.ui.attendance.vacation;

import com.velvilin.jxbfield.repo.impl.AttendanceRepoImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordsPresenter_Factory implements Factory<RecordsPresenter> {
  private final Provider<AttendanceRepoImpl> repoProvider;

  public RecordsPresenter_Factory(Provider<AttendanceRepoImpl> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RecordsPresenter get() {
    return provideInstance(repoProvider);
  }

  public static RecordsPresenter provideInstance(Provider<AttendanceRepoImpl> repoProvider) {
    return new RecordsPresenter(repoProvider.get());
  }

  public static RecordsPresenter_Factory create(Provider<AttendanceRepoImpl> repoProvider) {
    return new RecordsPresenter_Factory(repoProvider);
  }

  public static RecordsPresenter newRecordsPresenter(AttendanceRepoImpl repo) {
    return new RecordsPresenter(repo);
  }
}
