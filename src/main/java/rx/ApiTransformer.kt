/*
 * Applied through compose, it runs subscription and upstream work on io threads. Every item, error
 * and completion reaches subscribers on the Android main thread.
 */
package rx

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/** Runs an API call on the io scheduler and hands its answer to the main thread. */
class ApiTransformer<T> : FlowableTransformer<T, T> {
    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
