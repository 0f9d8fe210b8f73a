/*
 * One page of rows with total and paging counters; every field may be null.
 */
package com.velvilin.jxbfield.dto

data class ListDto<ITEM>(
    val total: Int?,
    val pageSize: Int?,
    val current: Int?,
    val pageNum: Int?,
    val rows: List<ITEM>?
)
