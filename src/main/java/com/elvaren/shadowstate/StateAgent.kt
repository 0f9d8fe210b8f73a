package com.elvaren.shadowstate

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Holds one screen's state [S] in a LiveData and pushes each changed part of it to the view [V]
 * through the listeners that [conf] sets up.
 */
abstract class StateAgent<S, V> : Observer<S>, ShadowStateAgent {

    @JvmField
    var stateCls: Class<*>? = null

    val liveData = MutableLiveData<S>()

    var view: V? = null
        private set

    val state: S
        get() = liveData.value!!

    private val listeners = mutableListOf<(S?, S) -> Unit>()
    private var last: S? = null

    abstract fun initState(bundle: Bundle?): S

    abstract fun conf()

    fun bindView(view: V) {
        this.view = view
    }

    fun init() {
        conf()
    }

    /**
     * Calls [action] with the selected part of the state on the first update and whenever that
     * part changes.
     */
    fun <T> listen(selector: (S) -> T, action: (T) -> Unit) {
        listeners.add { old, new ->
            val value = selector(new)
            if (old == null || selector(old) != value) action(value)
        }
    }

    fun setState(reducer: (S) -> S) {
        val next = reducer(state)
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = next else liveData.postValue(next)
    }

    override fun onChanged(t: S) {
        val old = last
        last = t
        listeners.forEach { it(old, t) }
    }
}
