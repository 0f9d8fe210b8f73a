/*
 * Contract for one stored long value and a clear that implementations must provide.
 */
package com.velvilin.jxbfield.repo

/**
 * 系统级的本地数据：最近一次域名解析失败的时间
 */
interface SysRepo {
    var unknownHostTime: Long

    fun clear()
}
