package com.elvaren.support.subcribers

/**
 * Receiver of a presenter's launch{} block: the block registers what runs on error and when done.
 */
class CoroutineObserver {
    private var onError: ((Throwable) -> Unit)? = null
    private var onDone: (() -> Unit)? = null

    fun error(action: (Throwable) -> Unit) {
        onError = action
    }

    fun done(action: () -> Unit) {
        onDone = action
    }

    fun errInvoker(throwable: Throwable) {
        onError?.invoke(throwable)
    }

    fun doneInvoker() {
        onDone?.invoke()
    }
}
