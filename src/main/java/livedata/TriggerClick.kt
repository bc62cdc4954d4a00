/*
 * Sets the value directly, so it must run on the main thread, and active observers see it at once.
 */
package livedata

import androidx.lifecycle.MutableLiveData

/** Tells the observers it happened. */
fun MutableLiveData<Unit>.triggerClick() {
    value = Unit
}
