/*
 * A horizontal bar of five equal-width BottomBarIconViews, built from fixed CustomUIBarIconData:
 * home, search, member, favourite, cart. A tap calls open with the item's action. When the context
 * is a FragmentActivity, the view also registers with its fragment manager. A fragment resuming in
 * the content frame then asks BottomNavigationHelper to update the current action. A back stack
 * change asks it to update the bar's visibility. setCurrentActionByPage marks the icon whose
 * action matches.
 */
package com.torlanix.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.context.BottomNavigationHelper
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.data.model.customui.CustomUIBarIconData
import com.torlanix.data.model.customui.CustomUIBarIconData.Icon
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.nineyirouter.RouteMeta
import customui.bar.BottomBarIconView
import destinations.RouteDestinations
import router.Routes
import wallet.OnWalletPageClickListener

/** The bottom navigation: a custom-UI bar item a page; a tap opens its page (on the main screen), the page shown selects its item. */
class NyBottomNavigationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Only stored here, through setOnWalletPageClickListener.
     */
    var walletPageClickListener: OnWalletPageClickListener? = null
        private set

    /**
     * This order is both the order of icons in the bar and the order of iconsAction.
     */
    private val items = listOf(
        item(NavigationAction.NavToHome, R.string.bottom_bar_home, "home"),
        item(NavigationAction.NavToSearchPage, R.string.bottom_bar_search, "search"),
        item(NavigationAction.NavToMember, R.string.bottom_bar_member, "member"),
        item(NavigationAction.NavToFavorite, R.string.bottom_bar_favorite, "favorite"),
        item(NavigationAction.NavToShoppingCart, R.string.bottom_bar_cart, "cart"),
    )

    /**
     * The !! holds because item() creates every entry with an action.
     */
    val iconsAction get() = items.map { it.action!! }

    /**
     * Null when the context is not a FragmentActivity. Taps and the fragment-manager listeners are
     * then skipped.
     */
    private val activity get() = context as? FragmentActivity

    /** The page shown in the content frame selects its item. */
    private val pageListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // Fragments resumed in other containers are ignored.
            if (f.id == IdRes.content_frame) BottomNavigationHelper.updateCurrentNavigationAction(activity)
        }
    }

    init {
        for (data in items) addView(BottomBarIconView(context).apply {
            bind(data)
            setOnClickListener { activity?.let { open(it, data.action!!) } }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        activity?.supportFragmentManager?.run {
            // Passing false watches only the activity manager's own fragments, not their child
            // fragments.
            registerFragmentLifecycleCallbacks(pageListener, false)
            // a page opened or closed over another decides whether the bar shows
            addOnBackStackChangedListener { BottomNavigationHelper.updateBottomNavigationVisibility(activity, false) }
        }
    }

    /**
     * Builds the icon from the name: "cart" gives Icon("cart_active", "cart").
     */
    private fun item(action: NavigationAction, name: Int, icon: String) =
        CustomUIBarIconData(action, context.getString(name), Icon(icon + "_active", icon))

    fun setOnWalletPageClickListener(listener: OnWalletPageClickListener) {
        walletPageClickListener = listener
    }

    /**
     * Sets both the icon's active state and isSelected. Every child is cast, so only
     * BottomBarIconViews may be added to this layout.
     */
    fun setCurrentActionByPage(action: NavigationAction) = children.forEach {
        (it as BottomBarIconView).setIconActive(it.action == action)
        it.isSelected = it.action == action
    }

    companion object {
        /** Home empties the main screen's back stack; another screen opens the main screen with the page. */
        fun open(activity: FragmentActivity, action: NavigationAction) {
            // Home has no PAGES entry, so page is null for it.
            val page = PAGES[action]?.let { RouteMeta(it) }
            when {
                // From any other activity, the page (null for home) is passed to the main screen
                // as an argument.
                activity !is MainActivity -> RouteMeta(RouteDestinations.MAIN, MainActivityArgs(page).toBundle()).navigate(activity)
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry on the
                // main screen.
                page == null -> activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                else -> page.navigate(activity)
            }
        }

        /**
         * Two routes are named by this package prefix plus a class name.
         */
        private const val ARGS = "com.torlanix.base.router.args."
        private val PAGES = mapOf(
            NavigationAction.NavToSearchPage to Routes.search,
            NavigationAction.NavToMember to ARGS + "BrivaNorFragmentV3",
            NavigationAction.NavToFavorite to ARGS + "TraceListTabFragment",
            NavigationAction.NavToShoppingCart to RouteDestinations.SHOPPING_CART,
        )
    }
}
