/*
 * Fills an ApplyActivity's injected fields after the activity exists. It holds three providers,
 * and injectMembers takes one value from each and hands it to the base activity's static setters
 * for the presenter and the two fragment injectors. create is a static shortcut for the
 * constructor.
 */
package com.velvilin.jxbfield.ui.flow.branch;

import androidx.fragment.app.Fragment;

import com.elvaren.support.mvp.MVPBaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ApplyActivity_MembersInjector implements MembersInjector<ApplyActivity> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them again. Whether
   * that yields new objects depends on the provider.
   */
  private final Provider<ApplyPresenter> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      supportFragmentInjectorProvider;

  public ApplyActivity_MembersInjector(
      Provider<ApplyPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static MembersInjector<ApplyActivity> create(
      Provider<ApplyPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    return new ApplyActivity_MembersInjector(
        presenterProvider, fragmentInjectorProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ApplyActivity instance) {
    // All three setters come from MVPBaseActivity_MembersInjector, so the fields they fill are
    // those the base activity declares.
    MVPBaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    MVPBaseActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
  }
}
