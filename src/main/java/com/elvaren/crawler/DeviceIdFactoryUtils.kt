/*
 * Gives one random UUID string per installation. The first instance reads it from the device_id
 * preferences, or generates and stores one if none is there; later calls reuse that same instance.
 */
package com.elvaren.crawler

import android.content.Context
import java.util.UUID

/**
 * A UUID for this installation, made once and kept in preferences.
 */
class DeviceIdFactoryUtils private constructor(context: Context) {
    val deviceUuid: String

    init {
        val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        deviceUuid = prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("uuid", it).apply()
        }
    }

    companion object {
        @Volatile
        private var instance: DeviceIdFactoryUtils? = null

        fun getInstance(context: Context): DeviceIdFactoryUtils =
                instance ?: synchronized(this) {
                    // The second null check inside the lock stops two threads from each building
                    // an instance. Only the application context is passed on, so the singleton
                    // holds no activity.
                    instance ?: DeviceIdFactoryUtils(context.applicationContext).also { instance = it }
                }
    }
}
