/*
 * Completes dependency injection for a RecordsActivity by setting its presenter and its two
 * fragment-injector dispatchers. Each injectMembers call draws one value from every stored
 * provider and hands it to the static setters of MVPBaseActivity_MembersInjector, which assign the
 * fields declared in the MVP base activity.
 */
package com.velvilin.jxbfield.ui.attendance.vacation;

import androidx.fragment.app.Fragment;

import com.elvaren.support.mvp.MVPBaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RecordsActivity_MembersInjector implements MembersInjector<RecordsActivity> {
  /**
   * Whether injection reuses a presenter or builds a new one is decided by this provider's
   * binding, not here.
   */
  private final Provider<RecordsPresenter> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      supportFragmentInjectorProvider;

  public RecordsActivity_MembersInjector(
      Provider<RecordsPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          supportFragmentInjectorProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  /**
   * Same effect as the constructor.
   */
  public static MembersInjector<RecordsActivity> create(
      Provider<RecordsPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          supportFragmentInjectorProvider) {
    return new RecordsActivity_MembersInjector(
        presenterProvider, fragmentInjectorProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(RecordsActivity instance) {
    MVPBaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    MVPBaseActivity_MembersInjector.injectFragmentInjector(
        instance, fragmentInjectorProvider.get());
    MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
  }
}
