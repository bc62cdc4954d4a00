/*
 * Holds disposables in a helper's CompositeDisposable, cleared in onDestroy rather than
 * onDestroyView, so subscriptions last as long as the fragment instance;
 * mCompositeDisposableHelper is another name for the same helper.
 */
package com.torlanix.base.views.appcompat

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** An ActionBarFragment whose Rx subscriptions are disposed of with it. */
open class RetrofitActionBarFragment : ActionBarFragment() {
    @JvmField val subscriptions = CompositeDisposableHelper()

    val mCompositeDisposableHelper get() = subscriptions

    fun addDisposable(disposable: Disposable) {
        subscriptions.disposables.add(disposable)
    }

    override fun onDestroy() {
        subscriptions.disposables.clear()
        super.onDestroy()
    }

    class CompositeDisposableHelper {
        @JvmField val disposables = CompositeDisposable()
    }
}
