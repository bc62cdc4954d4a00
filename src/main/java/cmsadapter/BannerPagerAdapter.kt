package cmsadapter

import android.content.Context
import cmslist.CmsList
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager

/** CMS banner pages; a tap reports the banner's material. The pager is [height] high. */
class BannerPagerAdapter(context: Context, private val materials: List<CmsBannerMaterial>, height: Int) :
    InfiniteAutoScrollViewPager.Adapter(materials.map { it.imgUrl }) {
    @JvmField var clickListener: CmsList.OnBannerClickListener? = null

    override fun onPageClick(index: Int) {
        clickListener?.onBannerClick(materials[index])
    }
}
