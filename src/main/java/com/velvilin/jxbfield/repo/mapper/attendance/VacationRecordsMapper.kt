/*
 * Maps record DTOs to record items carrying vacation type and day count; null data yields an empty
 * list, and null fields become 0.
 */
package com.velvilin.jxbfield.repo.mapper.attendance

import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.velvilin.jxbfield.domin.attendance.vacation.VacationType
import com.velvilin.jxbfield.dto.DataDto
import com.velvilin.jxbfield.dto.attendance.RecordDto

fun mapVacationRecords(dto: DataDto<List<RecordDto>>) = dto.data?.map {
    val type = VacationType.from(it?.vacationType ?: 0)
    RecordItem(type, it?.dayCount ?: 0.0)
} ?: emptyList()
