/*
 * Hands the infinite pager one image URL per material in list order, so a clicked page index picks
 * the same material's click handling.
 */
package cmsadapter

import android.content.Context
import app.cms.BannerSlideClickHandler
import app.cms.BannerSlideViewHolder
import cmslist.CmsList
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager

/** CMS banner pages; a tap on a slide reports its banner's material through BannerSlideClickHandler. The pager is [height] high. */
class BannerPagerAdapter(context: Context, private val materials: List<CmsBannerMaterial>, height: Int) :
    InfiniteAutoScrollViewPager.Adapter(materials.map { it.imgUrl }) {
    @JvmField var clickListener: CmsList.OnBannerClickListener? = null

    override fun onPageClick(index: Int) {
        // With clickListener still null, the elvis return leaves before a holder or handler is
        // built, so taps do nothing.
        BannerSlideClickHandler(BannerSlideViewHolder(clickListener ?: return), materials[index]).onClick(null)
    }
}
