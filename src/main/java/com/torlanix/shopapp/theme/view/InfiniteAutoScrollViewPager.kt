/*
 * Shows banner images in a pager that seems to loop forever and turns to the next page every DELAY
 * milliseconds. With more than one URL, the adapter reports LOOPS copies of the list, and
 * setAdapter starts in the middle so the user can swing either way. The self-reposting runnable
 * drives the timer. Attaching and setAdapter restart it, and detaching stops it. Page changes pass
 * the modulo banner index to the linked indicator and the raw page position to the listener.
 */
package com.torlanix.shopapp.theme.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import core.ImageLoader
import kotlin.math.abs

/** A banner pager that loops without end and turns to the next page every few seconds. */
class InfiniteAutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    /**
     * Linked both ways by setIndicator, which also gives the indicator this pager.
     */
    @JvmField var indicator: InfiniteAutoScrollPagerIndicator? = null
    private var listener: PageChangeListener? = null
    /**
     * Advances one page and posts itself again, so it repeats until removeCallbacks(next) runs.
     */
    private val next = object : Runnable {
        override fun run() {
            currentItem += 1
            postDelayed(this, DELAY)
        }
    }

    /** How many banners there are (pages repeat them). */
    val size get() = (adapter as? Adapter)?.urls?.size ?: 0

    interface PageChangeListener {
        fun onPageScrollStateChanged(state: Int)
        fun onPageSelected(position: Int)
    }

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The indicator gets the banner index, not the page. With 3 banners, page 1500
                // gives 0. coerceAtLeast(1) keeps an empty adapter from dividing by zero.
                indicator?.run { currentPosition = position % size.coerceAtLeast(1); invalidate() }
                // The listener receives the raw page position, which can run into the thousands.
                listener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                listener?.onPageScrollStateChanged(state)
            }
        })
    }

    fun setPageChangeListener(listener: PageChangeListener) {
        this.listener = listener
    }

    fun setIndicator(indicator: InfiniteAutoScrollPagerIndicator) {
        this.indicator = indicator
        indicator.pager = this
        indicator.invalidate()
    }

    fun setMaxItemHeight(height: Int) {
        // Needs layout params to exist already, as they do once the view is inflated into a
        // parent.
        layoutParams.height = height
        requestLayout()
    }

    fun setViewHeight(height: Int) = setMaxItemHeight(height)

    /**
     * The centred page stays opaque, and a page one width away is drawn at half alpha.
     */
    fun setIsShowTransform(show: Boolean) = setPageTransformer(false, if (show) PageTransformer { page, position -> page.alpha = 1 - abs(position) / 2 } else null)

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // size * 500 is always a multiple of size, so the pager opens on banner 0. With 3 URLs the
        // count is 3000 and the start page is 1500.
        if (size > 1) setCurrentItem(size * LOOPS / 2, false)
        scroll()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching removed the timer, so it restarts here.
        scroll()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    private fun scroll() {
        // Clears any pending post first, so repeated calls (setAdapter, then attach) keep a single
        // timer instead of doubling its speed.
        removeCallbacks(next)
        // Zero or one banner never scrolls.
        if (size > 1) postDelayed(next, DELAY)
    }

    /** Banner pages that loop: page p shows image p % size; a tap reports that index. */
    abstract class Adapter(@JvmField val urls: List<String?>) : PagerAdapter() {
        /**
         * Only lists with more than one URL are repeated. A single image is one page that does not
         * loop.
         */
        override fun getCount() = if (urls.size > 1) urls.size * LOOPS else urls.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Maps the page back to its banner. With 0 URLs the count is 0, so this is not
            // reached.
            val index = position % urls.size
            val page = ImageView(container.context).apply { scaleType = ImageView.ScaleType.FIT_XY }
            ImageLoader.with(container.context).load(urls[index], page)
            // The click reports the banner index, not the page position.
            page.setOnClickListener { onPageClick(index) }
            container.addView(page)
            return page
        }

        abstract fun onPageClick(index: Int)
    }

    companion object {
        const val DELAY = 4000L
        private const val LOOPS = 1000
    }
}
