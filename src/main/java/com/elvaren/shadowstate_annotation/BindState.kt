package com.elvaren.shadowstate_annotation

import kotlin.reflect.KClass

/**
 * Names the state and the agent that a screen binds; AppStateManager registers them.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindState(val agent: KClass<*>, val state: KClass<*>)
