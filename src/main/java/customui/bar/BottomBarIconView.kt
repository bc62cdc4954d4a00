/*
 * Bottom navigation bar item that inflates its icon layout into itself and binds its badge, custom
 * icon, default icon and name views to that layout's ids. Each view is looked up lazily on first
 * access, after the layout is already attached. Icon state comes from the inherited bar icon data.
 * resetIcons hides both icon views and clears the badge. setIconActive swaps the icon-font glyph
 * between the active and normal names.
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
import com.torlanix.data.model.customui.NavigationAction
import customuiview.BadgeHost
import customuiview.BaseBottomBarItem
import iconfont.IconFont

class BottomBarIconView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBottomBarItem(context, null), BadgeHost {

    /**
     * inflate with attachToRoot true returns this view itself, so the lookups below search its
     * inflated children.
     */
    private var itemView: View = LayoutInflater.from(context)
        .inflate(LayoutRes.custom_ui_bottom_bar_icon, this, true)

    override val action: NavigationAction?
        get() = customUIBarIconData?.action ?: NavigationAction.None

    override val badgeContainer: View by lazy {
        // Throws ClassCastException if the view with this id is not a LinearLayout.
        itemView.findViewById<View>(IdRes.bottom_navigation_view_item_badge) as LinearLayout
    }

    override val customIconView: ImageView by lazy {
        itemView.findViewById<ImageView>(IdRes.bottom_navigation_view_item_custom_icon)
    }

    override val defaultIconView: IconTextView by lazy {
        itemView.findViewById<IconTextView>(IdRes.bottom_navigation_view_item_icon)
    }

    override val iconNameView: TextView by lazy {
        itemView.findViewById(IdRes.bottom_navigation_view_item_icon_name)
    }

    override fun resetIcons() {
        customIconView.visibility = View.GONE
        defaultIconView.visibility = View.GONE
        badge.updateBadge(null)
    }

    override fun setIconActive(isShow: Boolean) {
        // Items with a custom icon or a custom-URL action keep their current icon. An icon name
        // that IconFont cannot find also leaves the text unchanged.
        if (isUsingCustomIcon) {
            return
        }

        val customUIBarIconData = customUIBarIconData
        if (customUIBarIconData?.action == NavigationAction.NavToCustomUrl) {
            return
        }
        if (isShow) {
            val font = IconFont.findByName(customUIBarIconData?.icon?.active)
            font?.let {
                defaultIconView.text = context.getString(it.iconFont)
            }
        } else {
            val font = IconFont.findByName(customUIBarIconData?.icon?.normal)
            font?.let {
                defaultIconView.text = context.getString(it.iconFont)
            }
        }
    }
}
