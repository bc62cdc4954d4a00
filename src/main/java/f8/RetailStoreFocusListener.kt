/*
 * Keeps the pickup list fragment's back handling and its blur overlay in step with the search box
 * focus. Both are set from the same flag on every focus change.
 */
package f8

import android.view.View
import androidx.core.view.isVisible
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupListFragment

/** While the search box has the focus, the list is blurred and Back only takes the focus away. */
class RetailStoreFocusListener(private val fragment: RetailStorePickupListFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        fragment.handleBack = hasFocus
        fragment.blurView.isVisible = hasFocus
    }
}
