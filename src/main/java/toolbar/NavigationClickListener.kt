package toolbar

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.search.SearchPageFragment

/** The search page's hamburger: the host's drawer. */
class NavigationClickListener(private val fragment: SearchPageFragment, toolbar: Toolbar) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.activity as? NyBaseDrawerActivity)?.let { unnamed.NavigationClickListener(it).onClick(v) }
    }
}
