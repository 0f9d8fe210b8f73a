package com.elvaren.crawler

import java.lang.reflect.Method

/**
 * Reflection on framework classes that are not public API.
 */
object Reflect28Util {
    fun forName(name: String): Class<*> = Class.forName(name)

    fun getDeclaredMethod(cls: Class<*>, name: String, vararg parameterTypes: Class<*>): Method =
            cls.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
}
