/*
 * Adapts RxJava's Observer to a small builder: next{}, error{} and complete{} each store one
 * callback, and the matching Observer method runs it if one is set. Subscriptions are ignored.
 */
package com.elvaren.crawler

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer set up with next{}, error{} and complete{} blocks.
 */
class CompletionObserver<T> : Observer<T> {
    private var onNext: ((T) -> Unit)? = null
    private var onError: ((Throwable) -> Unit)? = null
    private var onComplete: (() -> Unit)? = null

    /**
     * A later call replaces the earlier block; only one callback is kept per kind.
     */
    fun next(action: (T) -> Unit) {
        onNext = action
    }

    fun error(action: (Throwable) -> Unit) {
        onError = action
    }

    fun complete(action: () -> Unit) {
        onComplete = action
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T & Any) {
        onNext?.invoke(t)
    }

    override fun onError(e: Throwable) {
        // With no error{} block the error is printed as a stack trace rather than thrown.
        onError?.invoke(e) ?: e.printStackTrace()
    }

    override fun onComplete() {
        onComplete?.invoke()
    }
}
