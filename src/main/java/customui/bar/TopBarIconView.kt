/*
 * Top bar item built on the bottom bar item base class with its own layout. It binds only the
 * badge and the two icon views and overrides no name view. Each lookup runs lazily, once the
 * inflated layout is attached to this view.
 */
package customui.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.context.IdRes
import app.context.LayoutRes
import com.torlanix.base.views.custom.IconTextView
import customuiview.BaseBottomBarItem

class TopBarIconView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBottomBarItem(context, null) {

    private var itemView: View = LayoutInflater.from(context)
        .inflate(LayoutRes.custom_ui_top_bar_icon, this, true)

    override val badgeContainer: View by lazy {
        itemView.findViewById<View>(IdRes.top_bar_view_item_badge) as LinearLayout
    }

    override val defaultIconView: IconTextView by lazy {
        itemView.findViewById<IconTextView>(IdRes.icon_default)
    }

    override val customIconView: ImageView by lazy {
        itemView.findViewById<ImageView>(IdRes.icon_custom)
    }
}
