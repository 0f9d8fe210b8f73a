/*
 * Injects a BaseActivity's presenter and both fragment-injector dispatchers after construction,
 * for any view type V and presenter P bound to it. The three providers are captured once at
 * construction. Every injectMembers call then pulls one value from each and hands it to the static
 * setters of MVPBaseActivity_MembersInjector, so the activity's fields are filled by the base
 * class's injector rather than by this class.
 */
package com.velvilin.jxbfield.ui;

import androidx.fragment.app.Fragment;

import com.elvaren.support.mvp.BasePresenterImpl;
import com.elvaren.support.mvp.BaseView;
import com.elvaren.support.mvp.MVPBaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<V extends BaseView, P extends BasePresenterImpl<V>>
    implements MembersInjector<BaseActivity<V, P>> {
  /**
   * Asked once per injectMembers call; whether each call yields a new presenter depends on how
   * this provider is bound.
   */
  private final Provider<P> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      supportFragmentInjectorProvider;

  public BaseActivity_MembersInjector(
      Provider<P> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  /**
   * Static equivalent of the constructor; V and P are inferred from the providers, so callers need
   * not spell them out.
   */
  public static <V extends BaseView, P extends BasePresenterImpl<V>>
      MembersInjector<BaseActivity<V, P>> create(
          Provider<P> presenterProvider,
          Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
          Provider<DispatchingAndroidInjector<android.app.Fragment>>
              supportFragmentInjectorProvider) {
    return new BaseActivity_MembersInjector<V, P>(
        presenterProvider, fragmentInjectorProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseActivity<V, P> instance) {
    MVPBaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    MVPBaseActivity_MembersInjector.injectFragmentInjector(
        instance, fragmentInjectorProvider.get());
    MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
  }
}
