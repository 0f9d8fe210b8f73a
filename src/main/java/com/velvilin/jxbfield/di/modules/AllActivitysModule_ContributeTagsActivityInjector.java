/*
 * Registers the injector for TagsActivity. The @Binds method maps TagsActivity.class to the
 * builder of the nested subcomponent, so the activity's factory can be looked up by its class at
 * injection time and used to fill its fields.
 */
package com.velvilin.jxbfield.di.modules;

import android.app.Activity;

import com.velvilin.jxbfield.ui.client.tag.TagsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AllActivitysModule_ContributeTagsActivityInjector.TagsActivitySubcomponent.class
)
public abstract class AllActivitysModule_ContributeTagsActivityInjector {
  private AllActivitysModule_ContributeTagsActivityInjector() {}

  @Binds
  @IntoMap
  @ActivityKey(TagsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      TagsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface TagsActivitySubcomponent extends AndroidInjector<TagsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TagsActivity> {}
  }
}
