/*
 * Starts ActionLocationService when the service is started and again on each run of a periodic job
 * with id 100 that it schedules against itself. onStartCommand starts the location service and
 * schedules the job; each onStartJob only starts the location service again.
 */
package com.velvilin.jxbfield.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;

/**
 * android5.0以上上传位置信息服务
 */
public class JobSchedulerService extends JobService {
    /**
     * Period in milliseconds, 5 * 1000 = 5000, passed to setPeriodic.
     */
    public static long TIME = 5 * 1000;

    @Override
    public boolean onStartJob(JobParameters params) {//只在android 5.0以上有此方法
        ActionLocationService.startService(this);
        // Returning false tells the scheduler the work is already done, so the job is not held
        // open.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ActionLocationService.startService(this);
        // Scheduling with the fixed id 100 replaces any pending job with that id instead of adding
        // another.
        JobInfo.Builder builder = new
                JobInfo.Builder(100, new ComponentName(this,
                JobSchedulerService.class));
        builder.setPeriodic(TIME);//设置任务周期运行的间隔
        JobScheduler jobScheduler = (JobScheduler) getSystemService
                (JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
        return START_STICKY;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
