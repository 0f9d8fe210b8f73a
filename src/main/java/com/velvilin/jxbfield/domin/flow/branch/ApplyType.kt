/*
 * Request actions, each with a numeric code, string code and description; IDLE leaves the strings
 * empty.
 */
package com.velvilin.jxbfield.domin.flow.branch

enum class ApplyType(val typeValue: Int, val value: String, val desc: String) {
    IDLE(0, "", ""),
    CHANGE(1, "change", "转移"),
    CLOSE(2, "close", "停用"),
    DEL(0, "del", "删除"),
    OPEN(4, "open", "启用")
}
