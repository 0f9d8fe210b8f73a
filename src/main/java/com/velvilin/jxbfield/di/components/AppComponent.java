/*
 * Declares the application-wide injection graph: the listed modules supply the Android injector
 * maps, context and app-level bindings, and the component injects the one application instance it
 * is built with.
 */
package com.velvilin.jxbfield.di.components;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.di.modules.AllActivitysModule;
import com.velvilin.jxbfield.di.modules.AllFragmentsModule;
import com.velvilin.jxbfield.di.modules.AppModule;
import com.velvilin.jxbfield.di.modules.ContextModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Component(modules = {
        AndroidInjectionModule.class,
        AndroidSupportInjectionModule.class,
        ContextModule.class,
        AppModule.class,
        AllActivitysModule.class,
        AllFragmentsModule.class
})
@Singleton
public interface AppComponent extends AndroidInjector<JXBApplication> {
    // The builder takes the application as its seed; building without one fails in
    // DaggerAppComponent.Builder.build().
    @Component.Builder
    abstract class Builder extends AndroidInjector.Builder<JXBApplication> {}
}
