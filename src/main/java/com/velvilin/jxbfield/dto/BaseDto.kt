/*
 * Shared status and error fields; defaults are empty strings and zero, not null.
 */
package com.velvilin.jxbfield.dto

open class BaseDto(
    val status: String? = "",
    val code: Int? = 0,
    val msg: String? = "",
    val message: String? = "",
    val errorMsg: String? = ""
)
