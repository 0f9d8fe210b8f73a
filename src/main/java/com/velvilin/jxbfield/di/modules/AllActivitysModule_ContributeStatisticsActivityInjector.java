/*
 * Connects StatisticsActivity to Dagger's per-activity injection. The map entry keyed by
 * StatisticsActivity.class leads to this subcomponent's builder, which creates a subcomponent that
 * injects that activity's members.
 */
package com.velvilin.jxbfield.di.modules;

import android.app.Activity;

import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AllActivitysModule_ContributeStatisticsActivityInjector.StatisticsActivitySubcomponent.class
)
public abstract class AllActivitysModule_ContributeStatisticsActivityInjector {
  private AllActivitysModule_ContributeStatisticsActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(StatisticsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      StatisticsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface StatisticsActivitySubcomponent extends AndroidInjector<StatisticsActivity> {
    /**
     * Dagger implements this builder, which adds nothing of its own. Its inherited create call
     * first seeds the activity instance and then builds the injector.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StatisticsActivity> {}
  }
}
