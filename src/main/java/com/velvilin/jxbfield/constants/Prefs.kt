/*
 * Holds the preference key name for the unknown-host failure time.
 */
package com.velvilin.jxbfield.constants

object Prefs {
    const val UNKNOWN_HOST_TIME = "UNKNOWN_HOST_TIME"
}
