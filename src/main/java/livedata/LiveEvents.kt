/*
 * Fires a Unit event with postValue, so it works from any thread and reaches observers later on
 * the main thread.
 */
package livedata

import androidx.lifecycle.MutableLiveData

/** Events that carry nothing but their happening. */
object LiveEvents {
    fun post(event: MutableLiveData<Unit>) = event.postValue(Unit)
}
