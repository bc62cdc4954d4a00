/*
 * ShopBrandController keeps the banner, its touch layer, the bar and the bar's toggle, which its
 * owner assigns. setBannerVisible keeps the banner, the touch layer and the toggle's selected
 * state in step. BannerTouchListener uses it to close the banner on a touch, and
 * BannerLayoutChangeListener to close it after its first layout. Each view is reached with ?., so
 * one that is not yet set is skipped rather than failing.
 */
package shopbrand

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.R
import com.torlanix.base.views.custom.TouchDetectRelativeLayout
import com.torlanix.ui.SalePagePromoteBanner

/** Whether the promotion banner was shown (it is shown open once, then stays as toggled). */
class PromoteState(val type: Int) {
    /**
     * Starts false.
     */
    var isVisible = false
}

/** The promotion banner over a category list, the touch layer closing it and the bar's toggle. */
class ShopBrandController {
    var bottomView: View? = null
    var bannerView: SalePagePromoteBanner? = null
    var touchContainer: TouchDetectRelativeLayout? = null
    var toggleButton: View? = null
    var actionBarView: View? = null
    var shopTextView: TextView? = null
    var toggleListener: View.OnClickListener? = null
    var showCurationEntrance = false
    var showAtomEntrance = false

    fun createActionBarView(context: Context, layout: Int, toggleId: Int): View {
        // Inflated with no parent, so the root's layout attributes are not applied until the view
        // is added somewhere.
        val view = LayoutInflater.from(context).inflate(layout, null)
        actionBarView = view
        shopTextView = view.findViewById(R.id.actionbar_shop_text)
        // Opens the banner unless it is visible; with no banner set, `null != true` also opens,
        // which shows only the touch layer and selects the toggle.
        toggleListener = View.OnClickListener { setBannerVisible(bannerView?.isVisible != true) }
        // the toggle's text in the bar's text colour, as the title's
        toggleButton = view.findViewById<View>(toggleId).apply { setOnClickListener(toggleListener); (this as? TextView)?.setTextColor(theme.ThemeConfig.getSubThemeColor()) }
        return view
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    fun setToggleVisibility(visibility: Int) {
        toggleButton?.visibility = visibility
    }

    /**
     * The three change together, so the touch layer covers the screen only while the banner is
     * open and the toggle's selected look matches.
     */
    fun setBannerVisible(show: Boolean) {
        bannerView?.isVisible = show
        touchContainer?.isVisible = show
        toggleButton?.isSelected = show
    }

    /**
     * The two entrance flags must be set before this call; it returns null when there is no
     * banner.
     */
    fun updateEntrances() = bannerView?.showEntrances(showCurationEntrance, showAtomEntrance)
}

/** A touch outside the open banner closes it. */
class BannerTouchListener(private val controller: ShopBrandController) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Closes on finger up, and returns true for every event so that nothing beneath the layer
        // receives touches while it shows.
        if (event.action == MotionEvent.ACTION_UP) controller.setBannerVisible(false)
        return true
    }
}

/** Closes the banner once it has been laid out (kept closed when the list comes back). */
class BannerLayoutChangeListener(private val controller: ShopBrandController) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removes itself first so it runs only once; later layouts leave the banner as toggled.
        v.removeOnLayoutChangeListener(this)
        controller.setBannerVisible(false)
    }
}
