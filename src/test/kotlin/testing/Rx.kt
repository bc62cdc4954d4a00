/*
 * Test helpers that idle the main looper, 10 ms of real time apart, until a Flowable ends or a
 * condition holds, giving up after 5 s.
 */
package testing

import android.os.Looper
import io.reactivex.Flowable
import org.robolectric.Shadows.shadowOf

/** What a Flowable emits until it ends, idling the main looper meanwhile (at most 5 s). */
class Emitted<T>(val items: List<T>, val error: Throwable?, val completed: Boolean)

fun <T> Flowable<T>.await(): Emitted<T> {
    val items = ArrayList<T>()
    var error: Throwable? = null
    var completed = false
    val disposable = subscribe({ items.add(it) }, { error = it }, { completed = true })
    val deadline = System.currentTimeMillis() + 5000
    while (error == null && !completed && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    /**
     * Disposing stops delivery after a timeout; completed is then false and error null, which is
     * how a caller tells a timeout apart.
     */
    disposable.dispose()
    return Emitted(items, error, completed)
}

/** Idles the main looper until check holds (at most 5 s). */
fun idleUntil(check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!check() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
