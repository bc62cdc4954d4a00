/*
 * Binds a CMS banner row by dividing the screen width by the number of banners and giving each
 * banner that width.
 */
package app.cms

import android.widget.LinearLayout
import cmsitem.CmsBannerRowItem
import cmslist.BannerHelper
import cmslist.CmsList

/** The home's CMS banner row: its banners side by side, each resized to an equal share of the screen's width; a tap reports its banner through BannerRowClickHandler. */
class ResizeImageUrls(private val banners: LinearLayout, @JvmField var clickListener: CmsList.OnBannerClickListener) : CmsItemViewHolder(banners) {
    override fun bindItem(item: Any) {
        val materials = (item as CmsBannerRowItem).model.cmsBannerMaterial
        // coerceAtLeast(1) keeps an empty row from dividing by zero; e.g. 1080 px over 3 banners
        // gives 360 each, and over 0 banners gives 1080.
        BannerHelper().showBanners(banners, materials, banners.resources.displayMetrics.widthPixels / materials.size.coerceAtLeast(1)) { BannerRowClickHandler(this, it) }
    }
}
