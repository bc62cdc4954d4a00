/*
 * Creates a new fire-and-forget observer on each call. Items and completion are ignored, and
 * errors go to Logger.log.
 */
package rx

import io.reactivex.observers.DisposableObserver
import logging.Logger

object ObserverFactory {
    /** An observer that only logs errors. */
    fun <T : Any> create() = object : DisposableObserver<T>() {
        override fun onNext(t: T) {}
        override fun onError(e: Throwable) = Logger.log(e)
        override fun onComplete() {}
    }
}
