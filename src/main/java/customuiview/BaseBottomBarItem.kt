/*
 * Declares the interfaces that bar items and sections share, plus an abstract bar item whose
 * subclasses supply its views. bind stores the data, hides both icon views, then shows exactly one
 * of them: the custom image when imageUrl is not blank, otherwise the icon-font glyph named by the
 * icon's normal name. The Badge wraps badgeContainer lazily, on first use.
 */
package customuiview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.data.model.customui.CustomUIBarIconData
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper
import core.ImageLoader
import iconfont.IconFont

/** An item with a badge. */
interface BadgeHost {
    val badgeContainer: View
}

/** A custom-UI section's view. */
interface SectionView {
    fun setup(sectionWrapper: CustomUISectionWrapper)
}

/** A custom-UI bar item: an icon-font glyph or a custom image, a name and a badge. */
abstract class BaseBottomBarItem(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract val badgeContainer: View
    abstract val defaultIconView: IconTextView
    abstract val customIconView: ImageView
    open val iconNameView: TextView? = null
    open val action: NavigationAction? get() = customUIBarIconData?.action
    var customUIBarIconData: CustomUIBarIconData? = null
    val isUsingCustomIcon get() = !customUIBarIconData?.imageUrl.isNullOrBlank()
    val badge by lazy { Badge(badgeContainer) }

    fun bind(data: CustomUIBarIconData) {
        customUIBarIconData = data
        resetIcons()
        iconNameView?.text = data.name
        if (isUsingCustomIcon) {
            customIconView.visibility = View.VISIBLE
            ImageLoader.with(context).load(data.imageUrl, customIconView)
        } else {
            defaultIconView.visibility = View.VISIBLE
            // If the name is null or unknown, the glyph view stays visible with whatever text it
            // had before.
            IconFont.findByName(data.icon?.normal)?.let { defaultIconView.text = context.getString(it.iconFont) }
        }
    }

    open fun resetIcons() {
        customIconView.visibility = View.GONE
        defaultIconView.visibility = View.GONE
    }

    open fun setIconActive(isShow: Boolean) {
        // Only sets the view's selected state. Subclasses may override it to do more.
        isSelected = isShow
    }

    /** The count shown on the item; none hides it. */
    class Badge(private val container: View) {
        fun updateBadge(count: Int?) {
            // Shown only for counts above zero: 3 shows "3", while 0 or null hides it. The
            // container must be a ViewGroup whose first child is a TextView.
            container.visibility = if ((count ?: 0) > 0) View.VISIBLE else View.GONE
            ((container as ViewGroup).getChildAt(0) as TextView).text = count?.toString()
        }
    }
}
