/*
 * Finds the horizontal scroll view holding smart tags by id in the SmartTagView's rootLayout, on
 * every call.
 */
package app.category.cards

import android.widget.HorizontalScrollView
import app.context.IdRes
import com.torlanix.category.ui.SmartTagView

class SmartTagScrollViewGetter(val view: SmartTagView) : () -> HorizontalScrollView {
    override fun invoke(): HorizontalScrollView =
        view.rootLayout.findViewById(IdRes.smart_tag_scroll_view)
}
