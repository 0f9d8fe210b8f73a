/*
 * Builds ApplyPresenter instances from a FlowRepoImpl provider. get goes through provideInstance,
 * which fetches a repository and calls the constructor, so each call returns a new presenter.
 * newApplyPresenter does the same with a repository already in hand.
 */
package com.velvilin.jxbfield.ui.flow.branch;

import com.velvilin.jxbfield.repo.impl.FlowRepoImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyPresenter_Factory implements Factory<ApplyPresenter> {
  private final Provider<FlowRepoImpl> repoProvider;

  public ApplyPresenter_Factory(Provider<FlowRepoImpl> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ApplyPresenter get() {
    return provideInstance(repoProvider);
  }

  public static ApplyPresenter provideInstance(Provider<FlowRepoImpl> repoProvider) {
    return new ApplyPresenter(repoProvider.get());
  }

  public static ApplyPresenter_Factory create(Provider<FlowRepoImpl> repoProvider) {
    return new ApplyPresenter_Factory(repoProvider);
  }

  public static ApplyPresenter newApplyPresenter(FlowRepoImpl repo) {
    return new ApplyPresenter(repo);
  }
}
