/*
 * Adds its children in code once inflation finishes. The side-bar icon and logo go in at positions
 * 0 and 1, ahead of any XML children, and the search bar and cart icon are appended after them. A
 * fragment lifecycle callback on the host activity shows or hides the logo and search bar. Clicks
 * work only when the context is the matching activity type.
 */
package customui.bar

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.torlanix.R
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.data.model.customui.CustomUIBarIconData
import com.torlanix.data.model.customui.CustomUIBarIconData.Icon
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.data.model.customui.screen.page.section.CustomUISearchBarData
import com.torlanix.data.model.customui.screen.page.section.CustomUIShopLogoData
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.views.NyBottomNavigationView
import theme.ThemeSelector
import unnamed.NavigationClickListener

/**
 * The custom-UI top bar of the main screen: the side-bar icon (the drawer), the shop logo, the
 * page's toolbar (its title), the search bar and the top-bar icons, each opening its page; its
 * image is the window's custom_ui_top_bar_image_view, the bar's background. The logo and the search
 * bar show with the home page; the other pages' titles take their room.
 */
class TopBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    internal val imageView by lazy(TopBarImageViewProvider(this))

    private val homeParts = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // Only the content_frame fragment counts. When ShopMainFragmentV2 resumes there, the
            // logo and search bar show; when any other fragment resumes there, they hide.
            if (f.id == R.id.content_frame) children.filter { it is ShopLogoView || it is SearchBarView }.forEach { it.isVisible = f is ShopMainFragmentV2 }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        (context as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(homeParts, false)
        addView(SideBarIconView(context).apply {
            bind(CustomUIBarIconData(icon = Icon("sidebar", "sidebar")))
            contentDescription = context.getString(R.string.content_des_toolbar_navigation_icon)
            // Does nothing unless the view is hosted by NyBaseDrawerActivity.
            setOnClickListener { v -> (context as? NyBaseDrawerActivity)?.let { NavigationClickListener(it).onClick(v) } }
        }, 0)
        addView(ShopLogoView(context).apply { setup(CustomUIShopLogoData()) }, 1)
        // With zero width and weight 1, the search bar fills whatever width the icons and logo
        // leave.
        addView(SearchBarView(context).apply {
            setup(CustomUISearchBarData())
            setOnClickListener { open(NavigationAction.NavToSearchPage) }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(TopBarIconView(context).apply {
            bind(CustomUIBarIconData(NavigationAction.NavToShoppingCart, context.getString(R.string.bottom_bar_cart), Icon("cart_active", "cart")))
            // action comes from the data bound just above, so it is non-null here.
            setOnClickListener { open(action!!) }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set again on every attach, so the bar's background follows the current theme colour.
        imageView.setImageDrawable(ColorDrawable(ThemeSelector.primaryColor()))
    }

    /**
     * Returns null and opens nothing when the context is not a FragmentActivity.
     */
    private fun open(action: NavigationAction) = (context as? FragmentActivity)?.let { NyBottomNavigationView.open(it, action) }
}
