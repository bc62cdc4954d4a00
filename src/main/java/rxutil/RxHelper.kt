package rxutil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxHelper {
    /** Runs the call on the io scheduler and delivers its results on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(flowable: Flowable<T>): Flowable<T> =
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
