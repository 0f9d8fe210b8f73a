package com.velvilin.jxbfield.di.modules;

import dagger.Module;

/*==============================================================================

作用：定义一个fragment的注入

*/
@Module
public abstract class AllFragmentsModule {
}
