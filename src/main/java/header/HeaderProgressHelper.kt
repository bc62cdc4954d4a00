/*
 * Keeps the last progress passed to applyProgress; it starts at 0.
 */
package header

import android.view.View

/** Header views that follow the page's scroll progress (0..1). */
class HeaderProgressHelper(val views: List<View?>) {
    var progress = 0f
        private set

    fun applyProgress(progress: Float) {
        this.progress = progress
    }
}
