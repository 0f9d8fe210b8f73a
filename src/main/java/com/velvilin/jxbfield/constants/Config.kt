/*
 * Holds app-wide settings: database name, mock flag, page size and host-switch window.
 */
package com.velvilin.jxbfield.constants

object Config {
    const val DB_NAME = "jxb.db"
    var MOCK = false
    var PAGE_SIZE: Int = 20      //默认的分页长度
        get() = field
        private set
    /**
     * Milliseconds, so 7,200,000.
     */
    var cdnSwitchDuration: Int = 2 * 60 * 60 * 1000 // 2h
}
