package com.elvaren.support.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.elvaren.support.helper.GlobalErrHandler
import com.elvaren.support.subcribers.CoroutineObserver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Presenter base: holds the view while its screen lives and runs coroutines on the main thread
 * that end with the screen.
 */
open class BasePresenterImpl<V : BaseView> : LifecycleObserver {

    var mView: V? = null

    private val scope = MainScope()

    fun attachView(view: V) {
        mView = view
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun detachView() {
        mView = null
        scope.cancel()
    }

    /**
     * Runs [block] on the main thread. An error goes to the global handler and to the block's
     * error{} callback; done{} runs after success and failure alike.
     */
    fun launch(block: suspend CoroutineObserver.() -> Unit): Job = scope.launch {
        val observer = CoroutineObserver()
        try {
            observer.block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            GlobalErrHandler.handle(e)
            observer.errInvoker(e)
        } finally {
            observer.doneInvoker()
        }
    }
}
