/*
 * A static helper, callable from Java, that passes the flowable straight to FlowableHelper.wrap.
 */
package scheduler

import flowable.FlowableHelper
import io.reactivex.Flowable

object SchedulerHelper {
    /** Runs the call on the io scheduler and delivers its results on the main thread. */
    @JvmStatic fun <T> applySchedulers(flowable: Flowable<T>): Flowable<T> = FlowableHelper.wrap(flowable)
}
