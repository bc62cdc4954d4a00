/*
 * Keeps one MutableLiveData per key, created on first ask, so readers and the writing ItemsSource
 * always share one holder for a key.
 */
package observer

import androidx.lifecycle.MutableLiveData

/** Values by key, each observable. */
open class Items<K, V> {
    private val values = HashMap<K, MutableLiveData<V>>()

    fun live(key: K): MutableLiveData<V> = values.getOrPut(key) { MutableLiveData() }
}

/** The writable side of [Items]. */
class ItemsSource<K, V> : Items<K, V>() {
    operator fun set(key: K, value: V) {
        live(key).value = value
    }
}
