/*
 * Lists attendance outcomes, each pairing a string key used for lookup with a Chinese label for
 * display; from maps a stored key back to its constant.
 */
package com.velvilin.jxbfield.domin.attendance

enum class AttendanceStatus(val type: String, val desc: String) {
    /**
     * 正常
     */
    NORMAL("normal", "正常"),

    /**
     * 迟到
     */
    LATE("late", "迟到"),

    /**
     * 早退
     */
    EARLY("early", "早退"),

    /**
     * 缺卡
     */
    MISSING("missing", "缺卡"),

    /**
     * 请假
     */
    LEAVE("leave", "请假"),

    /**
     * 设备异常
     */
    DEVICE("device", "设备异常"),

    /**
     * 地点异常
     */
    LOCAL("local", "地点异常"),

    /**
     * 白名单
     */
    WHITE("white", "白名单"),

    /**
     * 缺上班卡
     */
    UN_SIGN("unSign", "缺上班卡"),

    /**
     * 缺下班卡
     */
    UN_SIGN_OFF_WORK("unSignOffWork", "缺下班卡"),

    /**
     * 休息
     */
    REST("rest", "休息"),

    /**
     * 旷工
     */
    ABSENCE("absence", "旷工"),

    ;

    companion object {
        /**
         * Exact, case-sensitive key match; unknown keys fall back to NORMAL, so "Late" or an empty
         * string yields NORMAL.
         */
        @JvmStatic
        fun from(value: String): AttendanceStatus = values().find { value == it.type } ?: NORMAL
    }
}
