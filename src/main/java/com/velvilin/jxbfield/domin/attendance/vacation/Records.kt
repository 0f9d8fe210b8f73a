/*
 * Groups RecordItem entries for one user and date; each field defaults empty.
 */
package com.velvilin.jxbfield.domin.attendance.vacation

data class Records(
	val date: String = "",
	val userId: String = "",
	val items: List<RecordItem> = emptyList()
)
