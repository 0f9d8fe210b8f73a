package com.elvaren.shadowstate_annotation

/**
 * Marks a field that receives its screen's state agent.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class InjectAgent
