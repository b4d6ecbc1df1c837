package com.velvidex.base.library.callback

/**
 * Result of a network call, delivered on the main thread.
 */
abstract class MCallbackNet<T> {
    abstract fun onSuccess(result: T)

    abstract fun onFailed(errorCode: Int, errorInfo: String)
}
