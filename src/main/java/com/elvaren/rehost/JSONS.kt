/*
 * Serializes any object to a JSON string with one shared Gson instance.
 */
package com.elvaren.rehost

import com.google.gson.Gson

object JSONS {
    private val gson = Gson()

    fun parseJson(obj: Any): String? = gson.toJson(obj)
}
