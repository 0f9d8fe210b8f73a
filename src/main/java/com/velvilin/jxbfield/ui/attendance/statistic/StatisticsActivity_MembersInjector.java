/*
 * Fills the presenter and two fragment-injector dispatchers of a StatisticsActivity after the
 * framework has constructed it. One provider is held per value, each is pulled once per
 * injectMembers call, and the results go to the shared static setters of
 * MVPBaseActivity_MembersInjector, which assign the fields declared by the MVP base activity.
 */
package com.velvilin.jxbfield.ui.attendance.statistic;

import androidx.fragment.app.Fragment;

import com.elvaren.support.mvp.MVPBaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StatisticsActivity_MembersInjector implements MembersInjector<StatisticsActivity> {
  /**
   * Each get may build a new StatisticsPresenter or return a shared one, depending on how the
   * provider is bound.
   */
  private final Provider<StatisticsPresenter> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      supportFragmentInjectorProvider;

  public StatisticsActivity_MembersInjector(
      Provider<StatisticsPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  /**
   * Same effect as calling the constructor directly.
   */
  public static MembersInjector<StatisticsActivity> create(
      Provider<StatisticsPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          supportFragmentInjectorProvider) {
    return new StatisticsActivity_MembersInjector(
        presenterProvider, fragmentInjectorProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(StatisticsActivity instance) {
    MVPBaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    MVPBaseActivity_MembersInjector.injectFragmentInjector(
        instance, fragmentInjectorProvider.get());
    MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
  }
}
