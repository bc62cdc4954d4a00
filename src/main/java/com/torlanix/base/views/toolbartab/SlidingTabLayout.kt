/*
 * Builds one tab per ViewPager page inside a single horizontal strip, keeps tab selection and
 * scroll position in step with the pager, and draws a 2 dp underline under the pager's current
 * tab. setViewPager must run after the pager has its adapter. The pager's page-change listener
 * then calls select, which marks the tabs, centres the chosen one and invalidates so dispatchDraw
 * repaints the underline.
 */
package com.torlanix.base.views.toolbartab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import theme.ThemeSelector

/** A row of tabs, one per page of a ViewPager, the selected one underlined in the theme colour. */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    /** Fill: the underline spans the tab; WrapWithMargin: inset by the margin's horizontal part. */
    enum class PagerDividerMode { Fill, WrapWithMargin }

    class PagerDividerMargin(val vertical: Int, val horizontal: Int)

    var pagerDividerMode = PagerDividerMode.Fill
    var pagerDividerMargin = PagerDividerMargin(0, 0)

    /** A layout added, hidden, to every tab (a new-item dot), and the id of its badge text. */
    @JvmField var tabDotLayout = 0
    @JvmField var tabBadgeLayout = 0

    /**
     * The scroll view's only child; all tabs live here, so a tab's child index equals its page
     * index.
     */
    private val strip = LinearLayout(context)
    private var pager: ViewPager? = null
    private val density = resources.displayMetrics.density
    private val paint = Paint().apply { color = ThemeSelector.primaryColor() }

    init {
        isHorizontalScrollBarEnabled = false
        // Stretches the strip to at least the view's width, so tabs with weight 1 share any spare
        // width when they don't fill it.
        isFillViewport = true
        addView(strip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        strip.removeAllViews()
        // With no adapter the strip stays empty and nothing is drawn, though the pager is still
        // stored.
        val adapter = viewPager.adapter ?: return
        // Text is the theme colour when selected and gray otherwise; selecting the tab layout
        // passes that state down to its TextView.
        val colors = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(paint.color, Color.GRAY))
        for (i in 0 until adapter.count) {
            val tab = LinearLayout(context).apply {
                gravity = Gravity.CENTER
                setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
                addView(TextView(context).apply { text = adapter.getPageTitle(i); setTextColor(colors) })
                if (tabDotLayout != 0) addView(LayoutInflater.from(context).inflate(tabDotLayout, this, false).apply { visibility = View.GONE })
                setOnClickListener { viewPager.currentItem = i }
            }
            strip.addView(tab, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f))
        }
        select(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    fun getTabView(index: Int): View = strip.getChildAt(index)

    fun getTabCount() = strip.childCount

    private fun select(position: Int) {
        for (i in 0 until strip.childCount) strip.getChildAt(i).isSelected = i == position
        // Centres the tab: with tab left 900, tab width 200 and view width 1080, the scroll target
        // is 900 − (1080 − 200) / 2 = 460.
        strip.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Drawn after the children, under the tab at the pager's current item index.
        val tab = strip.getChildAt(pager?.currentItem ?: return) ?: return
        val inset = if (pagerDividerMode == PagerDividerMode.WrapWithMargin) pagerDividerMargin.horizontal else 0
        val bottom = height - pagerDividerMargin.vertical.toFloat()
        canvas.drawRect((tab.left + inset).toFloat(), bottom - 2 * density, (tab.right - inset).toFloat(), bottom, paint)
    }
}
