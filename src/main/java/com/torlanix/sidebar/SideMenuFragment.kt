/*
 * Builds the drawer menu from the shop server's side bar list and lets its rows expand, collapse
 * and open pages. The list is fetched once per activity. Each entry is turned recursively into a
 * SideBarItem subclass chosen by its Type, and the results are stored in the activity-scoped
 * SideMenuViewModel. The adapter works on the model's own list and expandedPositions, so expanding
 * and collapsing change the model in place and survive view recreation. Choosing a row pops this
 * menu off the back stack and navigates to the row's route.
 */
package com.torlanix.sidebar

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import article.ArticleType
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.customui.screen.page.section.CustomUIFrequentlyUsedData
import com.torlanix.data.model.sidebar.SideBarActivity
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.retrofit.ApiClients
import h2.AppSessionSingleton
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Query
import router.Routes
import sidebaritem.*
import sidebarlist.SidebarAdapter
import tracking.AnalyticsTracker
import urlroute.UrlRoutes
import wallet.WalletClickListener

interface SideBarService {
    @GET("webapi/SideBar/GetList")
    suspend fun getList(@Query("shopId") shopId: Int = config.AppSession.shopId()): Answer

    /**
     * Data stays null when the answer carries no list, and the fragment then shows nothing.
     */
    class Answer : ReturnCode() {
        var Data: SideBarData? = null
    }
}

class SideBarData {
    var OnlineCRMCode: String? = null
    var Items: List<SideBarEntry> = emptyList()
}

/** A row: its kind, title, icon (drawable name), badge, the page it opens (a shop link or a route) and its children. */
class SideBarEntry {
    /**
     * The empty default matches no key in types, so such a row becomes a PlainTextItem.
     */
    var Type = ""
    var Title: String? = null
    var Icon: String? = null
    var Badge: String? = null
    var Url: String? = null
    var Route: String? = null
    var Args: Map<String, String>? = null
    var ArticleType: String? = null
    var Children: List<SideBarEntry>? = null
}

/** The side menu's rows as last shown (expanded or not), kept while its activity lives. */
class SideMenuViewModel : ViewModel() {
    /**
     * onExpand and onCollapse edit this list in place through the adapter.
     */
    val items = MutableLiveData<MutableList<SideBarItem>>()
    /**
     * Passed to the adapter by reference, so both read and write the same list.
     */
    val expandedPositions = ArrayList<Int>()
}

/** The drawer (route Menu): the shop's side menu from the shop server; a row opens its page and closes the menu. */
class SideMenuFragment : Fragment(), SidebarAdapter.SidebarExpandListener, SidebarAdapter.SidebarActionListener {
    /**
     * Scoped to the activity, so the fetched rows outlive this fragment's view.
     */
    private val model by activityViewModels<SideMenuViewModel>()
    val adapter = SidebarAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = RecyclerView(inflater.context).apply {
        layoutManager = LinearLayoutManager(context)
        setBackgroundColor(Color.WHITE)
        // Qualified because a bare adapter inside apply is the RecyclerView's own property.
        adapter = this@SideMenuFragment.adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? NyBaseDrawerActivity)?.supportActionBar?.title = getString(com.torlanix.R.string.side_menu_title)
        adapter.expandListener = this
        adapter.actionListener = this
        // a frequently used shortcut opens its page as a row does
        adapter.walletClickListener = WalletClickListener { (it as? CustomUIFrequentlyUsedData)?.let { entry -> onItemAction(entry.route, entry.args, -1) } }
        adapter.expandedPositions = model.expandedPositions
        // Each new value replaces the adapter's list wholesale. Observing with viewLifecycleOwner
        // stops the updates when the view goes.
        model.items.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        // Fetches only while the model holds no rows. A recreated view reuses the kept list.
        if (model.items.value == null) lifecycleScope.launch {
            // Any thrown error or a null Data ends the fetch silently. The value stays null, so
            // the next view creation tries again.
            val data = runCatching { ApiClients.retrofit(config.AppSession.shopApiHost()).create(SideBarService::class.java).getList().Data }.getOrNull() ?: return@launch
            // A null CRM code removes the key, since SharedPreferences treats putString with null
            // as remove.
            requireContext().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit().putString("com.torlanix.shop.onlineCRMCode", data.OnlineCRMCode).apply()
            // mapTo an ArrayList gives the mutable list that expanding and collapsing need.
            model.items.value = data.Items.mapTo(ArrayList(), ::item)
        }
    }

    /**
     * Runs whenever the view goes, including after onItemAction pops the menu, so the drawer
     * closes too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? NyBaseDrawerActivity)?.closeDrawer()
    }

    /**
     * An unknown Type also falls back to PlainTextItem. Children are converted by the same
     * function, to any depth.
     */
    private fun item(entry: SideBarEntry): SideBarItem = (types[entry.Type] ?: ::PlainTextItem)().apply {
        sideBarTitle = entry.Title
        badge = entry.Badge
        // getIdentifier yields 0 for an unknown name, and a missing icon also gives 0.
        drawable = entry.Icon?.let { resources.getIdentifier(it, "drawable", requireContext().packageName) } ?: 0
        // An Article row must carry an ArticleType naming an enum constant. A null or unknown name
        // throws.
        if (this is ArticleItem) articleType = ArticleType.valueOf(entry.ArticleType!!)
        // a web page is titled with its row; a route takes the row's arguments
        val route = entry.Url?.let { UrlRoutes.toUrl(Routes, AppSessionSingleton.webUrl(it), false).addExtras { putString("com.torlanix.extra.title", entry.Title) } }
            ?: RouteMeta(entry.Route.orEmpty(), bundleOf(*entry.Args.orEmpty().toList().toTypedArray()))
        // A Url takes precedence over Route. For example, Route "X" with Args {a: "1"} yields path
        // "X" and a bundle holding a = "1". A row with neither gets an empty path.
        navigateName = route.path
        bundle = route.args
        // Null when the entry has no children.
        nextList = entry.Children?.map(::item)
    }

    /**
     * Children are inserted right after the row. A row at 2 with three children puts them at 3 to
     * 5.
     */
    override fun onExpand(position: Int, item: SideBarItem, children: List<SideBarItem>, index: Int) {
        item.expend = true
        adapter.items!!.addAll(position + 1, children)
        adapter.notifyDataSetChanged()
    }

    /** [depth]: the rows shown under the row, its expanded children's included. */
    override fun onCollapse(position: Int, depth: Int, index: Int) {
        val items = adapter.items!!
        items[position].expend = false
        repeat(depth) { items.removeAt(position + 1).expend = false }
        adapter.notifyDataSetChanged()
    }

    /**
     * Redraws only that row.
     */
    override fun onRefresh(position: Int) = adapter.notifyItemChanged(position)

    override fun onItemAction(action: String, bundle: Bundle, position: Int) {
        // Such rows do nothing, and the menu stays open.
        if (action == "NonNavigation") return
        val activity = requireActivity()
        // Leaves the menu before opening the route, using the activity taken just above. Shortcuts
        // pass position -1, which is not read here.
        parentFragmentManager.popBackStack()
        RouteMeta(action, bundle).navigate(activity)
    }

    override fun onTrackEvent(type: String, code: String?, title: String?, extra: String?) {
        AnalyticsTracker.getInstance().trackClick(type, code, title, extra)
    }

    private companion object {
        /**
         * Maps the server's Type strings to item constructors.
         */
        val types = mapOf("Section" to ::SectionItem, "SectionTitle" to ::SectionTitleItem, "Category" to ::CategoryItem, "CategoryChild" to ::CategoryChildItem,
            "Activity" to ::SideBarActivity, "Sub" to ::SubItem, "Article" to ::ArticleItem, "Badge" to ::BadgeItem, "Crm" to ::NormalItem, "PlainText" to ::PlainTextItem,
            "Lang" to ::LangItem, "Currency" to ::CurrencyItem, "FrequentlyUsed" to ::FrequentlyUsedItem, "FanPage" to ::FanPageItem, "EmptyCategory" to ::EmptyCategoryItem,
            "Grandchild" to ::GrandchildItem, "PlainSub" to ::PlainSubItem, "SubCategoryChild" to ::SubCategoryChildItem, "Plain" to ::PlainItem)
    }
}
