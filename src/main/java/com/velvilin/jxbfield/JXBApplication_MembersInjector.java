/*
 * Fills a JXBApplication's injected members from six providers. The five Android component
 * injectors are written through DaggerApplication_MembersInjector's setters, then the application
 * is marked as injected, and only after that is the Retrofit builder stored in its retrofitBuilder
 * field. Each provider is read with get() once per injectMembers call, so a provider that returns
 * fresh objects gives a new one on every injection. The static create method and the public
 * constructor build the same object. injectRetrofitBuilder is public and static, so the field can
 * also be set on its own.
 */
package com.velvilin.jxbfield;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Fills DaggerApplication's five injectors, marks the application injected, then sets the
 * Retrofit builder.
 */
public final class JXBApplication_MembersInjector implements MembersInjector<JXBApplication> {
  /**
   * Supplies the activity injector; the four injector providers below work the same way for their
   * own component types.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>>
      broadcastReceiverInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<ContentProvider>>
      contentProviderInjectorProvider;

  /**
   * Read last in injectMembers, after the injected flag has already been set.
   */
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public JXBApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
    this.contentProviderInjectorProvider = contentProviderInjectorProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  public static MembersInjector<JXBApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new JXBApplication_MembersInjector(
        activityInjectorProvider,
        broadcastReceiverInjectorProvider,
        fragmentInjectorProvider,
        serviceInjectorProvider,
        contentProviderInjectorProvider,
        retrofitBuilderProvider);
  }

  /**
   * The seven steps run in a fixed order: five injector setters, the injected flag, then the
   * Retrofit builder. A provider that throws leaves every later step undone.
   */
  @Override
  public void injectMembers(JXBApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, activityInjectorProvider.get());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, broadcastReceiverInjectorProvider.get());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, fragmentInjectorProvider.get());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, serviceInjectorProvider.get());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, contentProviderInjectorProvider.get());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    injectRetrofitBuilder(instance, retrofitBuilderProvider.get());
  }

  /**
   * Writes the field directly, so retrofitBuilder must be reachable from this package; a null
   * builder is stored as is.
   */
  public static void injectRetrofitBuilder(JXBApplication instance, Retrofit.Builder retrofitBuilder) {
    instance.retrofitBuilder = retrofitBuilder;
  }
}
