/*
 * Persists the unknown-host time as a long in the context's shared preferences under
 * UNKNOWN_HOST_TIME; clear writes zero back through the same delegate.
 */
package com.velvilin.jxbfield.repo.impl

import android.content.Context

import com.velvilin.jxbfield.repo.SysRepo
import com.elvaren.support.extensions.long
import com.elvaren.support.extensions.sharedPreferences

import javax.inject.Inject

class SysRepoImpl @Inject constructor(val context: Context) : SysRepo {

    override var unknownHostTime by context.sharedPreferences().long("UNKNOWN_HOST_TIME")

    override fun clear() {
        unknownHostTime = 0
    }
}
