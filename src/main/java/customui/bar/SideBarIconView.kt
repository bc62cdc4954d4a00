/*
 * Side bar item that reuses the bottom bar item base class with its own layout. It maps the badge,
 * custom icon, default icon and name views to that layout's ids. Each view is found lazily on
 * first access, from the layout inflated into this view at construction.
 */
package customui.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.context.IdRes
import app.context.LayoutRes
import com.torlanix.base.views.custom.IconTextView
import customuiview.BaseBottomBarItem

class SideBarIconView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBottomBarItem(context, null) {

    private var itemView: View = LayoutInflater.from(context)
        .inflate(LayoutRes.custom_ui_side_bar_icon, this, true)

    override val badgeContainer: View by lazy {
        // Throws ClassCastException if the view with this id is not a LinearLayout.
        itemView.findViewById<View>(IdRes.icon_item_view_badge) as LinearLayout
    }

    override val customIconView: ImageView by lazy {
        itemView.findViewById<ImageView>(IdRes.custom_icon_item_view)
    }

    override val defaultIconView: IconTextView by lazy {
        itemView.findViewById<IconTextView>(IdRes.default_icon_item_view)
    }

    override val iconNameView: TextView by lazy {
        itemView.findViewById(IdRes.icon_name_item_view)
    }
}
