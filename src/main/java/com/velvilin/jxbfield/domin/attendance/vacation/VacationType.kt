/*
 * Lists leave kinds, each with an integer code and a Chinese label.
 */
package com.velvilin.jxbfield.domin.attendance.vacation

enum class VacationType(val value: Int, val desc: String) {
    CASUAL(1, "事假"),
    SICK(2, "病假"),
    PAID(3, "年假"),
    MATERNITY(4, "产假"),
    PATERNITY(5, "陪产假"),
    BEREAVEMENT(6, "丧假"),
    MENSTRUATION(7, "姨妈假"),
    LIEU(8, "调休"),
    MARRIAGE(9, "婚假");

    companion object {
        /**
         * Unknown codes, such as 0 or 10, fall back to CASUAL instead of failing.
         */
        @JvmStatic
        fun from(value: Int): VacationType = values().find { value == it.value } ?: CASUAL
    }
}
