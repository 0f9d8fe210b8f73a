package com.elvaren.support.helper

import io.reactivex.plugins.RxJavaPlugins

/**
 * Errors that no caller handles end here instead of crashing the app: RxJava's undeliverable
 * errors and the presenters' coroutine errors, handed to the installed handler.
 */
object GlobalErrHandler {

    interface ErrHandler {
        fun handle(throwable: Throwable)
    }

    @JvmStatic
    fun install(handler: ErrHandler) {
        RxJavaPlugins.setErrorHandler { handler.handle(it) }
    }

    /**
     * Hands an error to RxJava's plugin, which wraps it as undeliverable and calls the handler.
     */
    @JvmStatic
    fun handle(throwable: Throwable) {
        RxJavaPlugins.onError(throwable)
    }
}
