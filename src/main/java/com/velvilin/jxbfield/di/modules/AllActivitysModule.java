/*
 * Declares the Dagger module that lists the activities able to receive field injection. For each
 * abstract method marked @ContributesAndroidInjector, Dagger creates an injector subcomponent for
 * the returned activity type and binds its factory under that activity's class. The methods are
 * declarations only and are never called, and no extra modules are installed into those
 * subcomponents.
 */
package com.velvilin.jxbfield.di.modules;

import com.velvilin.jxbfield.ui.attendance.statistic.StatisticsActivity;
import com.velvilin.jxbfield.ui.attendance.vacation.RecordsActivity;
import com.velvilin.jxbfield.ui.client.tag.TagsActivity;
import com.velvilin.jxbfield.ui.flow.branch.ApplyActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/*==============================================================================

作用：使用注解@Module，定义各activity的注入模块

*/
@Module
public abstract class AllActivitysModule {
    /***************************考勤模块相关的activity***********************************/
    @ContributesAndroidInjector
    abstract StatisticsActivity contributeStatisticsActivityInjector();

    @ContributesAndroidInjector
    abstract RecordsActivity contributeRecordsActivityInjector();

    /***************************流程模块相关的activity***********************************/
    @ContributesAndroidInjector
    abstract ApplyActivity contributeApplyActivityInjector();

    /***************************客户模块相关的activity***********************************/
    @ContributesAndroidInjector
    abstract TagsActivity contributeTagsActivityInjector();
}
