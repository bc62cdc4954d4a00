/*
 * A vertical column: two entrance labels (curation, atom), hidden at first, then one image per
 * promotion banner. setBanners rebuilds the images and rewires both entrances. showEntrances only
 * toggles their visibility. Opening a banner tries NavigationRoutes.link first and falls back to
 * RouterUtils with the raw link value.
 */
package com.torlanix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.R
import bannertype.BannerTypeUtils
import bl.RouterUtils
import core.ImageLoader
import navigation.NavigationRoutes
import promotion.PromotionBanner
import x3.ViewUtils

/** A category's promotion banners, a tap opens each one's link, with entrances to its curation and brand banners. */
class SalePagePromoteBanner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Each property adds its view as it is created, so declaration order is child order: curation,
     * atom, then the image column.
     */
    private val curation = entrance(R.string.promote_entrance_curation)
    private val atom = entrance(R.string.promote_entrance_atom)
    private val images = LinearLayout(context).also { it.orientation = VERTICAL; addView(it) }
    /**
     * The entrance clicks read this at tap time, so they always act on the latest list from
     * setBanners.
     */
    private var banners = emptyList<PromotionBanner>()

    init {
        orientation = VERTICAL
    }

    /**
     * The label adds itself to this layout and stays hidden until showEntrances.
     */
    private fun entrance(label: Int) = TextView(context).also { it.setText(label); it.isVisible = false; addView(it) }

    /** A banner's page: a sale page or category route, else its web address. */
    private fun open(banner: PromotionBanner?) {
        val context = ViewUtils.getActivityContext(this)
        val route = NavigationRoutes.link(banner?.linkType, banner?.linkValue)
        // A null banner, as when no banner matches an entrance, or a banner with neither a route
        // nor a link value, does nothing.
        if (route != null) route.navigate(context) else banner?.linkValue?.let { RouterUtils.navigateTo(context, it) }
    }

    fun setBanners(list: List<PromotionBanner>, categoryId: Int) {
        banners = list
        // Cleared first so repeated calls replace the images instead of appending to them.
        images.removeAllViews()
        list.forEach { banner ->
            images.addView(ImageView(context).apply {
                contentDescription = banner.title
                adjustViewBounds = true
                // bg_default is passed to the loader as the default image.
                ImageLoader.getInstance(context).loadImage(banner.imageUrl, this, R.drawable.bg_default)
                setOnClickListener { open(banner) }
            }, LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        // Either curation check matches. With no match, open gets null and nothing happens.
        curation.setOnClickListener { open(banners.firstOrNull { BannerTypeUtils.isCurationType(it.linkType, it.linkValue) || BannerTypeUtils.isCurationLinkType(it.linkType, it.linkValue) }) }
        atom.setOnClickListener { open(banners.firstOrNull { BannerTypeUtils.isAtomType(it.linkType, it.linkValue) }) }
    }

    fun showEntrances(curation: Boolean, atom: Boolean) {
        this.curation.isVisible = curation
        this.atom.isVisible = atom
    }
}
