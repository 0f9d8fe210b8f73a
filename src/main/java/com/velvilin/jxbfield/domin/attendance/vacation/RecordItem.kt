/*
 * One leave or attendance entry; with no arguments it is a CASUAL, zero-count, NORMAL item.
 */
package com.velvilin.jxbfield.domin.attendance.vacation

import com.velvilin.jxbfield.domin.attendance.AttendanceStatus

data class RecordItem(
	val vacationType: VacationType = VacationType.CASUAL,
	val dayCount: Double = 0.0,
	val attendanceStatus: AttendanceStatus = AttendanceStatus.NORMAL,
	val peopleCount: Int = 0
)
