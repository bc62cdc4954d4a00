/*
 * Base for infinite auto-scroll banner adapters; a page tap passes its index to the optional click
 * listener, and nothing happens when none is set.
 */
package app.banner

import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager

/** Home banner pages; a tap reports the banner's index. */
abstract class BannerPagerAdapter(urls: List<String>) : InfiniteAutoScrollViewPager.Adapter(urls) {
    @JvmField var clickListener: OnBannerClickListener? = null

    interface OnBannerClickListener {
        fun onBannerClick(position: Int)
    }

    override fun onPageClick(index: Int) {
        clickListener?.onBannerClick(index)
    }
}
