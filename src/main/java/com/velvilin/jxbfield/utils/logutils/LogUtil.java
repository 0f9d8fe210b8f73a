package com.velvilin.jxbfield.utils.logutils;

import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * 打卡日志：按日期一个文件，写在 attendanceLog 目录下
 */
public class LogUtil {

    /**
     * 追加一段打卡日志：先写服务端时间，再逐行写日志
     */
    public static void saveClockInLog(List<String> logs, String serverTime) {
        File dir = new File(FileDirUtil.getClockInLogDir());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, DateTimeUtil.getDate() + ".txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write("服务器时间==" + serverTime + "\n");
            for (String log : logs) {
                writer.write(log + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
