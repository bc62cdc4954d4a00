/*
 * Turns a level's dp into pixels at the view's density, so LevelOne at density 3 sets 12px; null
 * views and DontChange are skipped.
 */
package theme

import android.view.View

/** How high a bar sits above the content below it; DontChange leaves it as it is. */
enum class ElevationLevel(private val dp: Float) {
    LevelZero(0f), LevelOne(4f), DontChange(-1f);

    companion object {
        @JvmStatic
        fun elevate(view: View?, level: ElevationLevel) {
            if (view != null && level != DontChange) view.elevation = level.dp * view.resources.displayMetrics.density
        }
    }
}
