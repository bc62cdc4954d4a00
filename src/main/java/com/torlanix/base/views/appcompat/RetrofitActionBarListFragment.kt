/*
 * The ListFragment counterpart of RetrofitActionBarFragment: it titles the host's support action
 * bar when there is one and clears its CompositeDisposable in onDestroy before super.
 */
package com.torlanix.base.views.appcompat

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.ListFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A list screen that titles the action bar; its Rx subscriptions are disposed of with it. */
open class RetrofitActionBarListFragment : ListFragment() {
    @JvmField val disposableHolder = DisposableHolder()

    fun setActionBarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    /**
     * Returns CompositeDisposable.add's Boolean, where RetrofitActionBarFragment's addDisposable
     * returns nothing.
     */
    fun addDisposable(disposable: Disposable) = disposableHolder.compositeDisposable.add(disposable)

    override fun onDestroy() {
        disposableHolder.compositeDisposable.clear()
        super.onDestroy()
    }

    class DisposableHolder {
        @JvmField val compositeDisposable = CompositeDisposable()
    }
}
