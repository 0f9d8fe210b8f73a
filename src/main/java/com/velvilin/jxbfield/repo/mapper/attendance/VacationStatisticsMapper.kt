package com.velvilin.jxbfield.repo.mapper.attendance

import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.velvilin.jxbfield.domin.attendance.vacation.VacationType
import com.velvilin.jxbfield.dto.DataDto
import com.velvilin.jxbfield.dto.attendance.RecordDto

/**
 * Null data gives an empty list; peopleCount is kept, and null becomes 0.
 */
fun mapVacationStatistics(dto: DataDto<List<RecordDto>>) = dto.data?.map {
    val type = VacationType.from(it?.vacationType ?: 0)
    RecordItem(type, peopleCount = it?.peopleCount ?: 0)
} ?: emptyList()
