/*
 * Toggles a loading overlay from a LiveData Boolean: true shows it, and false removes it from the
 * layout with GONE.
 */
package q4

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer

/** Shows [loadingView] while loading. */
class LoadingViewObserver(private val loadingView: FrameLayout) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        loadingView.visibility = if (value) View.VISIBLE else View.GONE
    }
}
