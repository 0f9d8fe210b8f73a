/*
 * Holds a list of typed counts plus an overall number.
 */
package com.velvilin.jxbfield.dto.attendance

data class StatisticsDto(
    val data: List<StatisticDto>?,
    val number: Int?
) {
    /**
     * Each entry's attendance list is List<Any>, so its elements carry no declared type.
     */
    data class StatisticDto(
        val number: Int?,
        val type: String?,
        val userDayAttendances: List<Any>?
    )
}
