/*
 * Gives a second name to ProductListEvents.updateEvent, so both names share one LiveData.
 */
package com.torlanix.product

/** A product that changed (its sale page id), for lists showing it. */
object ProductEvents {
    val productEvent = ProductListEvents.updateEvent
}
