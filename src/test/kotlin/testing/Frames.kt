/*
 * Helpers that advance the main looper in 20 ms steps for screens whose animations never let it go
 * idle.
 */
package testing

import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * For screens with endless animations (the category list's floating toolbox pin pulses until
 * tapped): call pauseFrames() first, then frames run only as idleFramesUntil moves the clock,
 * 20 ms a step, until [check] holds (at most 5 s). A plain idle() never ends on such screens.
 */
fun pauseFrames() = ShadowChoreographer.setPaused(true)

/** Lets [ms] of frames run on a paused screen, 20 ms a step. */
fun frames(ms: Int) = repeat(ms / 20) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }

fun idleFramesUntil(check: () -> Boolean) {
    // The 5 s limit is wall-clock time, not looper time; when it passes, the loop just returns, so
    // the caller must still assert the condition.
    val deadline = System.currentTimeMillis() + 5000
    while (!check() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
}
