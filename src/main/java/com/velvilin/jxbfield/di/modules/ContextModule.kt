/*
 * Dagger module that binds JXBApplication as the singleton Context, so any injected Context is the
 * application.
 */
package com.velvilin.jxbfield.di.modules

import android.content.Context
import com.velvilin.jxbfield.JXBApplication
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class ContextModule {
  @Binds
  @Singleton
  abstract fun context(application: JXBApplication): Context
}
