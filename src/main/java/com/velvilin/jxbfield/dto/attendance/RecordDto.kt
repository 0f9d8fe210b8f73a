/*
 * Day count and people count for one vacation name and type, all nullable.
 */
package com.velvilin.jxbfield.dto.attendance

data class RecordDto(
    val dayCount: Double?,
    val peopleCount: Int?,
    val vacationName: String?,
    val vacationType: Int?
)
