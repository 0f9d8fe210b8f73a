/*
 * Group handling choices with string codes; IDLE leaves both fields empty.
 */
package com.velvilin.jxbfield.domin.flow.branch

enum class ApplyGroupType(val value: String, val desc: String) {
    IDLE("", ""),
    KEEP("1", "保留分组"),
    UN_GROUP("0", "未分组")
}
