/*
 * Sets MVPBaseActivity's three injected fields from Dagger providers: the presenter and two
 * fragment injectors. create wraps the providers. injectMembers takes one value from each provider
 * per call and hands it to the matching static setter, which writes the public field directly.
 * Each static setter can also be called alone to set just one field.
 */
package com.elvaren.support.mvp;

import androidx.fragment.app.Fragment;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class MVPBaseActivity_MembersInjector<V extends BaseView, P extends BasePresenterImpl<V>>
    implements MembersInjector<MVPBaseActivity<V, P>> {
  private final Provider<P> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      supportFragmentInjectorProvider;

  public MVPBaseActivity_MembersInjector(
      Provider<P> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  public static <V extends BaseView, P extends BasePresenterImpl<V>>
      MembersInjector<MVPBaseActivity<V, P>> create(
          Provider<P> presenterProvider,
          Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
          Provider<DispatchingAndroidInjector<android.app.Fragment>>
              supportFragmentInjectorProvider) {
    return new MVPBaseActivity_MembersInjector<V, P>(
        presenterProvider, fragmentInjectorProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MVPBaseActivity<V, P> instance) {
    // Each injectMembers call asks every provider again, so the values an activity gets depend on
    // how each provider is scoped. The gets run in this order: presenter first, then the two
    // injectors.
    injectPresenter(instance, presenterProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
  }

  public static <V extends BaseView, P extends BasePresenterImpl<V>> void injectPresenter(
      MVPBaseActivity<V, P> instance, P presenter) {
    // Overwrites any presenter already on the instance, and stores whatever the provider returned
    // without a check.
    instance.presenter = presenter;
  }

  public static <V extends BaseView, P extends BasePresenterImpl<V>> void injectFragmentInjector(
      MVPBaseActivity<V, P> instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static <V extends BaseView, P extends BasePresenterImpl<V>>
      void injectSupportFragmentInjector(
          MVPBaseActivity<V, P> instance,
          DispatchingAndroidInjector<android.app.Fragment> supportFragmentInjector) {
    instance.supportFragmentInjector = supportFragmentInjector;
  }
}
