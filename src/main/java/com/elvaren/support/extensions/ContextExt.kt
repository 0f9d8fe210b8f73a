/*
 * Small Context helpers: a short toast, a resource id turned into a string, the preferences file
 * named after the package, and a delegate that keeps a Long property in that file.
 */
package com.elvaren.support.extensions

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun Context.popToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Int.toResString(context: Context): String = context.getString(this)

/**
 * The app's own preferences file.
 */
fun Context.sharedPreferences(): SharedPreferences =
        getSharedPreferences(packageName, Context.MODE_PRIVATE)

/**
 * A Long property kept in these preferences under [key]; 0 until first written.
 */
fun SharedPreferences.long(key: String, default: Long = 0L): ReadWriteProperty<Any?, Long> =
        object : ReadWriteProperty<Any?, Long> {
            // Reads the file on every access, so the property reflects what is stored rather than
            // a cached copy.
            override fun getValue(thisRef: Any?, property: KProperty<*>): Long = getLong(key, default)

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
                // apply writes to disk in the background, but the in-memory preferences change at
                // once, so a read right afterwards sees the new value.
                edit().putLong(key, value).apply()
            }
        }
