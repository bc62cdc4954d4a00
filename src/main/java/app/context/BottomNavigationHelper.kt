/*
 * Shows or hides the activity's bottom navigation bar according to which activity or content
 * fragment is current, and keeps the bar's highlighted icon in step with the page on screen. The
 * visibility rules check, in order, the fullscreen flag, the activity class name, the fragment
 * class names from RouteRegistry, and then fragment types. The current fragment is always looked
 * up in the content_frame container through FragmentFinder. The selected icon is stored as a
 * string in a private SharedPreferences file: saveSelectedIcon writes it, and getSelectedIcon
 * reads it back, falling back to the home action. It also attaches a wallet-page click listener
 * that hands clicks to a WalletLauncher.
 */
package app.context

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.brivanor.memberbinding.MemberBindingFragment
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import com.torlanix.brivanor.v2.level.MemberLevelDescriptionFragment
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.product.deliverypayment.PayPromotionWebViewFragment
import com.torlanix.product.instruction.RegularOrderInstructionFragment
import com.torlanix.px.selectstore.SelectRetailStoreActivity
import com.torlanix.px.selectstore.pickupmap.RetailStorePickupMap
import com.torlanix.search.SearchPageFragment
import com.torlanix.settings.referee.LocationRefereeListFragment
import com.torlanix.settings.referee.RefereeEmployeeListFragment
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.storestock.StoreStockQueryFragment
import com.torlanix.storestock.result.StoreStockQueryResultFragment
import com.torlanix.trace.pager.TraceListTabFragment
import com.torlanix.views.NyBottomNavigationView
import com.torlanix.web.MemberRightFragment
import com.torlanix.web.PrivacyFragment
import com.torlanix.web.PxWebViewActivityPageFragment
import com.torlanix.web.webStrategy.PxWebViewWithControlsFragment
import routing.RouteRegistry
import util.FragmentFinder
import wallet.OnWalletPageClickListener
import wallet.WalletLauncher
import wallet.WalletPage

object BottomNavigationHelper {
    /**
     * Exposes the singleton as a static field so Java callers can write
     * BottomNavigationHelper.instance.
     */
    @JvmField val instance = this


    /**
     * The branches are tried in order and the first match hides the bar, so the bar becomes
     * visible only when no rule matches. The fullscreen flag wins over every page rule. A null
     * activity changes nothing, because both the hide and show paths go through activity?.
     */
    fun updateBottomNavigationVisibility(activity: Activity?, isFullscreen: Boolean) {
        val currentClassName = activity?.componentName?.className
        if (isFullscreen) {
            hideBottomNavigation(activity)
        } else if (currentClassName == RouteRegistry.pages().activityClassName()) {
            hideBottomNavigation(activity)
        } else if (currentClassName == RouteRegistry.pages().otherActivityClassName()) {
            hideBottomNavigation(activity)
        } else if (currentClassName == SelectRetailStoreActivity::class.java.name) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragmentClassName(activity) == RouteRegistry.pages().fragmentClassName()) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragmentClassName(activity) == RouteRegistry.pages().otherFragmentClassName()) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragmentClassName(activity) == RouteRegistry.extraPages().pageFragmentClassName()) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is MemberLevelDescriptionFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is MemberRightFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is PrivacyFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is LocationRefereeListFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is RefereeEmployeeListFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is BrivaNorSettingFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is MemberBindingFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is PxWebViewWithControlsFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is PxWebViewActivityPageFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is RetailStorePickupMap) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is PayPromotionWebViewFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is RegularOrderInstructionFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is StoreStockQueryFragment) {
            hideBottomNavigation(activity)
        } else if (getCurrentFragment(activity) is StoreStockQueryResultFragment) {
            hideBottomNavigation(activity)
        } else {
            // Reached only when no rule matched. If the bar view is missing, the null-safe call
            // leaves the screen unchanged.
            val bottomNavigationView: NyBottomNavigationView? = activity?.findViewById(IdRes.bottom_navigation_view)
            bottomNavigationView?.visibility = View.VISIBLE
        }
    }

    /**
     * Maps the current fragment to an action, saves it only when the bar actually has that icon,
     * and then applies the stored selection to the bar. For example, ShopMainFragmentV2 with
     * NavToHome among the icons saves NavToHome.value. A fragment whose action is not among the
     * icons leaves the earlier saved selection in place.
     */
    fun updateCurrentNavigationAction(activity: Activity?) {
        var action: NavigationAction? = null
        val bottomNavigationView: NyBottomNavigationView? = activity?.findViewById(IdRes.bottom_navigation_view)
        // With no bar, the list is empty, so nothing can be saved.
        val currentBottomIconList = bottomNavigationView?.iconsAction ?: emptyList()

        if (activity != null) {
            val currentFragment = getCurrentFragment(activity)
            when (currentFragment) {
                is SearchPageFragment -> action = NavigationAction.NavToSearchPage
                is ShopMainFragmentV2 -> action = NavigationAction.NavToHome
                is BrivaNorFragmentV3 -> action = NavigationAction.NavToMember
                is TraceListTabFragment -> action = NavigationAction.NavToFavorite
            }

            if (action != null && currentBottomIconList.contains(action)) {
                saveSelectedIcon(activity, action.value)
            }
        }

        bottomNavigationView?.setCurrentActionByPage(getSelectedIcon(activity))
    }

    /**
     * Returns null for a null activity. Only the content_frame container is searched.
     */
    fun getCurrentFragment(activity: Activity?): Fragment? {
        return activity?.let { FragmentFinder.findFragment(it, IdRes.content_frame) }
    }

    fun getCurrentFragmentClassName(activity: Activity?): String? {
        return activity?.let { FragmentFinder.findFragmentClassName(it, IdRes.content_frame) }
    }

    /**
     * Uses the same file and key as saveSelectedIcon. If nothing has been saved yet,
     * NavToHome.value is used.
     */
    fun getSelectedIcon(context: Context): NavigationAction {
        val prefs = context.getSharedPreferences("BOTTOM_NAVIGATION_PREFERENCE", Context.MODE_PRIVATE)
        val value = prefs.getString(
            "BOTTOM_NAVIGATION_PREFERENCE_SELECTED_ICON",
            NavigationAction.NavToHome.value
        )
        return NavigationAction.from(value)
    }

    /**
     * GONE also removes the bar from layout, so the content can use its space.
     */
    fun hideBottomNavigation(activity: Activity?) {
        activity?.findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view)?.visibility = View.GONE
    }

    /**
     * commit() writes synchronously, so a following getSelectedIcon call reads the new value.
     */
    fun saveSelectedIcon(context: Context, selectedIcon: String) {
        val prefs = context.getSharedPreferences("BOTTOM_NAVIGATION_PREFERENCE", Context.MODE_PRIVATE)
        prefs.edit()
            .putString("BOTTOM_NAVIGATION_PREFERENCE_SELECTED_ICON", selectedIcon)
            .commit()
    }

    /**
     * Does nothing when the activity has no bottom navigation view. Each call installs a fresh
     * listener that wraps the given launcher.
     */
    fun bindWalletPageClickListener(activity: Activity, walletLauncher: WalletLauncher) {
        activity.findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view)
            ?.setOnWalletPageClickListener(WalletPageClickListener(walletLauncher))
    }

    /**
     * Adapter that forwards each wallet page click straight to the launcher.
     */
    class WalletPageClickListener(private val walletLauncher: WalletLauncher) : OnWalletPageClickListener {
        override fun onWalletPageClick(view: WalletPage) {
            walletLauncher.launch(view)
        }
    }
}
