/*
 * Makes RecordsActivity injectable. It declares a dedicated subcomponent as a child of whichever
 * component includes this module, and enters that subcomponent's builder into the multibound map
 * of activity injector factories, keyed by RecordsActivity.class.
 */
package com.velvilin.jxbfield.di.modules;

import android.app.Activity;

import com.velvilin.jxbfield.ui.attendance.vacation.RecordsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AllActivitysModule_ContributeRecordsActivityInjector.RecordsActivitySubcomponent.class
)
public abstract class AllActivitysModule_ContributeRecordsActivityInjector {
  /**
   * The private constructor exists because the class only carries binding declarations and is
   * never instantiated.
   */
  private AllActivitysModule_ContributeRecordsActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(RecordsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      RecordsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface RecordsActivitySubcomponent extends AndroidInjector<RecordsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecordsActivity> {}
  }
}
