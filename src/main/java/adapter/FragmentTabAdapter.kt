/*
 * Serves a ViewPager2 the fragments held in a fixed list of wrappers, one page per entry.
 */
package adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torlanix.trace.pager.TraceListTabFragment

/** The tabs' pages. */
class FragmentTabAdapter(activity: FragmentActivity, private val pages: List<TraceListTabFragment.FragmentWrapper>) : FragmentStateAdapter(activity) {
    override fun getItemCount() = pages.size

    /**
     * The page at a position is the wrapper at that index, so the list's order is the tab order.
     */
    override fun createFragment(position: Int) = pages[position].fragment
}
