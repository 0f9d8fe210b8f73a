package com.velvilin.jxbfield.utils;

/**
 * 营销活动进入门店详情的来源标记，存于 activeClientDetail 首选项
 */
public class SharedPSaveUtil {

    public static void setActiveClientDetail(boolean fromClientList) {
        SharedPrefsUtil.set("activeClientDetail", "activeClientDetail", fromClientList);
    }

    public static boolean getActiveClientDetail() {
        return SharedPrefsUtil.getBoolean(com.velvilin.jxbfield.JXBApplication.Companion.getInstance(),
                "activeClientDetail", "activeClientDetail");
    }
}
