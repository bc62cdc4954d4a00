/*
 * Each observe call adds its own observer and records how to remove it, so observing one key twice
 * calls onChanged twice per change. clear removes every recorded observer and empties the list.
 */
package observer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** Observes one key of [Items] at a time per call; clear() drops every observation. */
class DataObserver<K, V> {
    private val bound = ArrayList<() -> Unit>()

    fun observe(items: Items<K, V>, owner: LifecycleOwner, key: K, onChanged: (V) -> Unit) {
        val live = items.live(key)
        val observer = Observer<V> { onChanged(it) }
        live.observe(owner, observer)
        bound += { live.removeObserver(observer) }
    }

    fun clear() {
        bound.forEach { it() }
        bound.clear()
    }
}
