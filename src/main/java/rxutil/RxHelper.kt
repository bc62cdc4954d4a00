/*
 * Static helpers callable from Java: applySchedulers hands the flowable to FlowableHelper.wrap,
 * and applyApi is the same call under another name.
 */
package rxutil

import flowable.FlowableHelper
import io.reactivex.Flowable

object RxHelper {
    /** Runs the call on the io scheduler and delivers its results on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(flowable: Flowable<T>): Flowable<T> = FlowableHelper.wrap(flowable)

    @JvmStatic
    fun <T> applyApi(flowable: Flowable<T>): Flowable<T> = applySchedulers(flowable)
}
