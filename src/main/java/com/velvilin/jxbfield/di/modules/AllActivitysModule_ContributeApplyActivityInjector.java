/*
 * Wires ApplyActivity into Dagger's Android injection. The module installs a subcomponent typed to
 * ApplyActivity and puts that subcomponent's builder into the activity injector-factory map under
 * the ApplyActivity.class key, which is where the injection lookup for that activity finds it.
 */
package com.velvilin.jxbfield.di.modules;

import android.app.Activity;

import com.velvilin.jxbfield.ui.flow.branch.ApplyActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AllActivitysModule_ContributeApplyActivityInjector.ApplyActivitySubcomponent.class
)
public abstract class AllActivitysModule_ContributeApplyActivityInjector {
  private AllActivitysModule_ContributeApplyActivityInjector() {}

  /**
   * The builder can be bound as the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(ApplyActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ApplyActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ApplyActivitySubcomponent extends AndroidInjector<ApplyActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ApplyActivity> {}
  }
}
