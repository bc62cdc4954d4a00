/*
 * Fills a LinearLayout with one full-width image per CMS banner material, sized by its image's
 * aspect ratio, and loads each through ImageLoader. showBanners rebuilds the layout from empty on
 * each call, using calculateHeight for sizing and loadImage for the picture.
 */
package cmslist

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.cms.ViewDimens
import app.cms.ViewDimensWithOffset
import app.context.DrawableRes
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import core.ImageLoader

class BannerHelper {
    /** The height of an imgW x imgH image shown [width] wide; without a width, imgH. */
    fun calculateHeight(imgH: Int, imgW: Int, width: Int) = if (imgW > 0) (imgH.toDouble() / imgW * width).toInt() else imgH

    /**
     * False for a null list and for any index below 0 or at or past the size.
     */
    fun hasIndex(list: List<*>?, index: Int) = list != null && index in list.indices

    fun loadImage(context: Context, view: ImageView, url: String?, scaleType: ImageView.ScaleType, placeholder: Boolean) {
        view.scaleType = scaleType
        // Without a placeholder, 0 goes in place of bg_default.
        ImageLoader.with(context).loadImage(url, view, if (placeholder) DrawableRes.bg_default else 0)
    }

    /**
     * Shows [materials] in [banners], each [width] wide and as high as its image at that width (57% of the width without a
     * height), with 5dp blank below it; a tap on one goes to the listener [handler] gives for it.
     */
    fun showBanners(banners: LinearLayout, materials: List<CmsBannerMaterial>, width: Int, handler: (CmsBannerMaterial) -> View.OnClickListener) {
        banners.removeAllViews()
        for (material in materials) {
            // Example at width 1080: imgHeight 300 with imgWidth 600 gives 540, and imgHeight 0
            // gives (1080 * 0.57).toInt() = 615.
            val height = if (material.imgHeight == 0) (width * 0.57).toInt() else calculateHeight(material.imgHeight, material.imgWidth, width)
            val image = ImageView(banners.context)
            image.setPadding(0, 0, 0, ViewDimens.dpToPx(banners, BLANK))
            banners.addView(image, LinearLayout.LayoutParams(width, ViewDimensWithOffset.dpToPxWithOffset(banners, BLANK, height)))
            // The handler runs now, once per material, and the listener it returns is kept for
            // taps.
            image.setOnClickListener(handler(material))
            loadImage(banners.context, image, material.imgUrl, ImageView.ScaleType.FIT_XY, true)
        }
    }

    private companion object {
        const val BLANK = 5f
    }
}
