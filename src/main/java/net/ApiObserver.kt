/*
 * Base subscriber for API results: subclasses supply onNext, and completion does nothing.
 */
package net

import io.reactivex.subscribers.DisposableSubscriber
import logging.Logger

/** Receives an API call's result; errors are logged unless a subclass handles them. */
abstract class ApiObserver<T> : DisposableSubscriber<T>() {
    override fun onError(t: Throwable) = Logger.log(t)

    override fun onComplete() {}
}
