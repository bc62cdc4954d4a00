package cmslist

import android.content.Context
import android.widget.ImageView
import app.context.DrawableRes
import core.ImageLoader

class BannerHelper {
    /** The height of an imgW x imgH image shown [width] wide; without a width, imgH. */
    fun calculateHeight(imgH: Int, imgW: Int, width: Int) = if (imgW > 0) (imgH.toDouble() / imgW * width).toInt() else imgH

    fun hasIndex(list: List<*>?, index: Int) = list != null && index in list.indices

    fun loadImage(context: Context, view: ImageView, url: String?, scaleType: ImageView.ScaleType, placeholder: Boolean) {
        view.scaleType = scaleType
        ImageLoader.with(context).loadImage(url, view, if (placeholder) DrawableRes.bg_default else 0)
    }
}
