/*
 * Dagger members injector for TagsActivity: it keeps three providers and, on each injectMembers
 * call, takes one value from each and hands it to MVPBaseActivity_MembersInjector's static
 * setters. The activity thus receives its TagsPresenter and two DispatchingAndroidInjector
 * instances, one typed for androidx Fragment and one for android.app.Fragment, under the field
 * names as they stand.
 */
package com.velvilin.jxbfield.ui.client.tag;

import androidx.fragment.app.Fragment;

import com.elvaren.support.mvp.MVPBaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TagsActivity_MembersInjector implements MembersInjector<TagsActivity> {
  private final Provider<TagsPresenter> presenterProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      supportFragmentInjectorProvider;

  public TagsActivity_MembersInjector(Provider<TagsPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    this.presenterProvider = presenterProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
  }

  /**
   * Static entry point that builds the same injector as the constructor, with the providers in the
   * same order.
   */
  public static MembersInjector<TagsActivity> create(Provider<TagsPresenter> presenterProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> supportFragmentInjectorProvider) {
    return new TagsActivity_MembersInjector(
        presenterProvider, fragmentInjectorProvider, supportFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(TagsActivity instance) {
    // Each provider's get is called on every injection, so whether instances are shared depends on
    // the provider's scope, not on this class.
    MVPBaseActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    MVPBaseActivity_MembersInjector.injectFragmentInjector(
        instance, fragmentInjectorProvider.get());
    MVPBaseActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
  }
}
