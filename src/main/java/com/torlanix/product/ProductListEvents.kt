/*
 * A single app-wide LiveData, so an observer that subscribes late still receives the last id set.
 */
package com.torlanix.product

import androidx.lifecycle.MutableLiveData

/** Product changes that lists showing the product should redraw; the value is the sale page id. */
object ProductListEvents {
    val updateEvent = MutableLiveData<Int>()
}
