/*
 * Fetches vacation records for a month and vacation statistics for a day through AttendanceApi.
 * Each response goes through check() and is then mapped to a list of RecordItem.
 */
package com.velvilin.jxbfield.repo.impl

import com.velvilin.jxbfield.apis.AttendanceApi
import com.velvilin.jxbfield.apis.RetrofitService
import com.velvilin.jxbfield.apis.check
import com.velvilin.jxbfield.domin.attendance.vacation.RecordItem
import com.velvilin.jxbfield.repo.mapper.attendance.mapVacationRecords
import com.velvilin.jxbfield.repo.mapper.attendance.mapVacationStatistics
import javax.inject.Inject

/**
 * 考勤：请假记录与请假统计
 */
class AttendanceRepoImpl @Inject constructor(val service: RetrofitService) {

    /**
     * Created from the injected RetrofitService on first use and then shared by both calls.
     */
    private val api by lazy { service.createJXBApi(AttendanceApi::class.java) }

    suspend fun vacationRecords(month: String, userId: String): List<RecordItem> =
        mapVacationRecords(api.vacationRecords(month, userId).check())

    suspend fun vacationStatistics(day: String, userId: String): List<RecordItem> =
        mapVacationStatistics(api.vacationStatistics(day, userId).check())
}
