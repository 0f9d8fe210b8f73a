/*
 * Finds the fields marked @InjectAgent on an object and its superclasses. It reports their types,
 * or assigns an agent to each field whose type accepts it.
 */
package com.elvaren.shadowstate

import com.elvaren.shadowstate_annotation.InjectAgent
import java.lang.reflect.Field

/**
 * Fills the @InjectAgent fields of an object (a presenter) with its screen's agents.
 */
object AgentInjection {

    private fun fields(obj: Any): List<Field> {
        val result = mutableListOf<Field>()
        var cls: Class<*>? = obj.javaClass
        // Walks up the class chain so that annotated fields declared in base classes are found
        // too, stopping before Object.
        while (cls != null && cls != Any::class.java) {
            cls.declaredFields.filterTo(result) { it.isAnnotationPresent(InjectAgent::class.java) }
            cls = cls.superclass
        }
        return result
    }

    fun getAgents(obj: Any): List<Class<*>> = fields(obj).map { it.type }

    fun inject(obj: Any, agent: Any?) {
        // A null agent leaves every field unchanged.
        if (agent == null) return
        fields(obj).filter { it.type.isInstance(agent) }.forEach {
            it.isAccessible = true
            it.set(obj, agent)
        }
    }
}
