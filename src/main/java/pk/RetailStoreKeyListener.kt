/*
 * Acts only on the key-up of Enter and returns true to consume it; every other key and Enter's
 * key-down return false and pass on. It hides the soft keyboard for the root's window and takes
 * focus off the search field.
 */
package pk

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupListFragment

/** Enter in the search box closes the keyboard and leaves the box. */
class RetailStoreKeyListener(private val fragment: RetailStorePickupListFragment, private val root: View) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.action != KeyEvent.ACTION_UP) return false
        root.context.getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(root.windowToken, 0)
        fragment.retailStoreSearch.clearFocus()
        return true
    }
}
