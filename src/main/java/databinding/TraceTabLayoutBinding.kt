/*
 * Inflates trace_tab_layout and finds its pager, tab strip and progress bar in the constructor.
 * Nothing here connects the tabs to the pager, and a missing id throws during construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.torlanix.R

/** The views of layout trace_tab_layout. */
class TraceTabLayoutBinding(val root: View) {
    val traceViewPager: ViewPager2 = root.findViewById(R.id.trace_view_pager)
    val traceTab: TabLayout = root.findViewById(R.id.trace_tab)
    val tracePagerProgressBar: View = root.findViewById(R.id.trace_pager_progress_bar)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = TraceTabLayoutBinding(inflater.inflate(R.layout.trace_tab_layout, parent, attach))
    }
}
