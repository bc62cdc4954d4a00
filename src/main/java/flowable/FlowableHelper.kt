/*
 * Applies the shared ApiTransformer to a Flowable and returns the composed stream.
 */
package flowable

import io.reactivex.Flowable
import rx.ApiTransformer

object FlowableHelper {
    @JvmStatic
    fun <T> wrap(flowable: Flowable<T>): Flowable<T> = flowable.compose(ApiTransformer())
}
