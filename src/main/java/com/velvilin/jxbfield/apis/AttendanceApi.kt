/*
 * Declares suspend Retrofit GET endpoints that fetch a user's attendance records as a
 * DataDto-wrapped list of RecordDto, one queried by month and one by day.
 */
package com.velvilin.jxbfield.apis

import com.velvilin.jxbfield.dto.DataDto
import com.velvilin.jxbfield.dto.attendance.RecordDto
import retrofit2.http.GET
import retrofit2.http.Query

interface AttendanceApi {
    @GET("gateway/user/attendance/getVacationsByMonth")
    suspend fun vacationRecords(
            @Query("month") month: String,
            @Query("userId") userId: String
    ): DataDto<List<RecordDto>>

    /**
     * The Kotlin parameter is named month but is sent as the "day" query value.
     */
    @GET("gateway/user/attendance/getSubVacationsByDay")
    suspend fun vacationStatistics(
            @Query("day") month: String,
            @Query("userId") userId: String
    ): DataDto<List<RecordDto>>
}
