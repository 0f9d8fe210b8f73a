/*
 * Injects the presenter and both fragment-injector dispatchers into any BaseRecordsActivity,
 * whatever BaseRecordsPresenter subtype P it uses. Providers are stored at construction. Each
 * injectMembers call takes one value from each provider and passes it to the MVP base activity's
 * static injection setters, so subclasses need no injection code of their own for these fields.
 */
package com.velvilin.jxbfield.ui.attendance.vacation;

import androidx.fragment.app.Fragment;

import com.elvaren.support.mvp.MVPBaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseRecordsActivity_MembersInjector<P extends BaseRecordsPresenter>
    implements MembersInjector<BaseRecordsActivity<P>> {
  /**
   * Supplies the P-typed presenter; the generic signature makes P match the activity's own type
   * argument at compile time.
   */
  private final Provider<P> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      supportFragmentInjectorProvider;

  public BaseRecordsActivity_MembersInjector(
      Provider<P> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  /**
   * Static counterpart to the constructor, letting P be inferred from the presenter provider.
   */
  public static <P extends BaseRecordsPresenter>
      MembersInjector<BaseRecordsActivity<P>> create(
          Provider<P> presenterProvider,
          Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
          Provider<DispatchingAndroidInjector<android.app.Fragment>>
              supportFragmentInjectorProvider) {
    return new BaseRecordsActivity_MembersInjector<P>(
        presenterProvider, fragmentInjectorProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseRecordsActivity<P> instance) {
    MVPBaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    MVPBaseActivity_MembersInjector.injectFragmentInjector(
        instance, fragmentInjectorProvider.get());
    MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
  }
}
