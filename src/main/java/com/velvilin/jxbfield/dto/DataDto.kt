/*
 * Wraps one payload; its constructor passes nothing up, so inherited status fields keep the
 * defaults.
 */
package com.velvilin.jxbfield.dto

data class DataDto<ITEM>(
    val data: ITEM
) : BaseDto()
