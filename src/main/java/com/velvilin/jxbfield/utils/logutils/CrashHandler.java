package com.velvilin.jxbfield.utils.logutils;

import android.content.Context;
import android.os.Build;

import com.velvilin.jxbfield.BuildConfig;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常：把设备信息和堆栈写到 exceptionLog 目录，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashLog(throwable);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrashLog(Throwable throwable) {
        try {
            File dir = new File(FileDirUtil.getExceptionLogDir());
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            StringWriter stack = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stack));
            File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write("time=" + DateTimeUtil.getDateTime() + "\n");
                writer.write("versionName=" + BuildConfig.VERSION_NAME + "\n");
                writer.write("model=" + Build.MANUFACTURER + " " + Build.MODEL + " android " + Build.VERSION.RELEASE + "\n");
                writer.write(stack.toString());
            }
        } catch (Exception ignored) {
            // 写日志失败不能影响原处理器接手
        }
    }
}
