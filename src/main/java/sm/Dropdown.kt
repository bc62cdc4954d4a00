/*
 * Defines the callbacks a drop-down's content implements, and closes a DropdownLayout when its
 * overlay is tapped.
 */
package sm

import android.view.View
import com.torlanix.ixrorix.order.DropdownLayout
import com.torlanix.ixrorix.order.ISearchDropdownView

/** A drop-down's content told when it is shown and hidden. */
interface ContentVisibilityCallback {
    fun onContentShow()
    fun onContentHide()
}

/** A drop-down's content given the drop-down it is in. */
interface DropdownContentView {
    fun setISearchDropdownView(view: ISearchDropdownView)
}

/** A tap on the dimmed overlay closes the drop-down. */
class OverlayClickListener(private val layout: DropdownLayout) : View.OnClickListener {
    override fun onClick(v: View) = layout.hide(null)
}
