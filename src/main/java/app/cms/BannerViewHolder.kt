/*
 * Binds a CMS banner item by having BannerHelper lay its materials into the LinearLayout at full
 * screen width. Each banner gets a BannerClickHandler bound to this holder, and the item must be a
 * CmsBannerItem or the cast throws.
 */
package app.cms

import android.widget.LinearLayout
import cmsitem.CmsBannerItem
import cmslist.BannerHelper
import cmslist.CmsList

/** The home's CMS banners, one under another, each as wide as the screen; a tap reports its banner through BannerClickHandler. */
class BannerViewHolder(private val banners: LinearLayout, @JvmField var clickListener: CmsList.OnBannerClickListener) : CmsItemViewHolder(banners) {
    override fun bindItem(item: Any) = BannerHelper().showBanners(banners, (item as CmsBannerItem).model.cmsBannerMaterial,
        banners.resources.displayMetrics.widthPixels) { BannerClickHandler(this, it) }
}
