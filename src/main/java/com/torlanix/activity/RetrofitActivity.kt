/*
 * Gathers subscriptions in one CompositeDisposable that is cleared before super.onDestroy; clear,
 * unlike dispose, leaves it open for later adds.
 */
package com.torlanix.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.reactivex.disposables.CompositeDisposable

/** An activity whose Rx subscriptions are disposed of with it. */
open class RetrofitActivity : AppCompatActivity() {
    val disposables = CompositeDisposable()

    fun findToolbar(id: Int): Toolbar? = findViewById(id)

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
