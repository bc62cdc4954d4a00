/*
 * Extensions that force a RecyclerView through measure and layout, and a helper that advances the
 * main looper's clock.
 */
package testing

import android.os.Looper
import android.view.View.MeasureSpec
import android.widget.Checkable
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The list measured and laid out on a 1080 x 4000 screen, its rows bound. */
fun RecyclerView.laidOut() = apply {
    // EXACTLY specs fix the size whatever the parent is; rows past the 4000 px height stay
    // unbound, so childCount can be below the item count.
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

/** Which rows of the list are ticked. */
fun RecyclerView.ticks() = laidOut().children.map { (it as Checkable).isChecked }.toList()

/** Lets [ms] of the main looper's time pass (delays, frames). */
fun pass(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
