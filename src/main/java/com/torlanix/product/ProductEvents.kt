package com.torlanix.product

import androidx.lifecycle.MutableLiveData

/** A product that changed (its sale page id), for lists showing it. */
object ProductEvents {
    val productEvent = MutableLiveData<Int>()
}
