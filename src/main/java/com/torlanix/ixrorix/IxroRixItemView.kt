/*
 * Displays one item card by inflating its layout into this ConstraintLayout and filling an image,
 * three staff texts and a video icon. The child views are id-bound fields, available once the
 * constructor's inflation has run. bind sets the texts, chooses one of four image URLs by
 * ImageSize, loads it, and shows or hides the video icon. Individual setters and hideStaffInfo
 * change single parts after or instead of bind.
 */
package com.torlanix.ixrorix

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import c7.ImageSize
import c7.IxroRixItemData
import o4.DensityUtils
import app.context.DrawableRes
import app.context.IdRes
import app.context.LayoutRes
import core.ImageLoader
import x3.attachView

@StabilityInferred(parameters = 0)
class IxroRixItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttrs) {
    private val imageView: ImageView by this attachView IdRes.iv_ixrorix_item
    private val staffNameView: TextView by this attachView IdRes.tv_ixrorix_item_staff_name
    private val brandNameView: TextView by this attachView IdRes.tv_ixrorix_item_brand_name
    private val staffHeightView: TextView by this attachView IdRes.tv_ixrorix_item_height
    private val textViewGroup: ConstraintLayout by this attachView IdRes.cs_text_view_group
    private val videoIconView: ImageView by this attachView IdRes.board_img_video_icon

    init {
        // Inflating with this as the root adds the layout's children to this view, which the
        // id-bound fields need to resolve.
        inflate(context, LayoutRes.layout_ixrorix_item, this)
    }

    fun setImage(url: String) {
        ImageLoader.getInstance(context).loadImage(
            url,
            imageView,
            DrawableRes.bg_default,
            DrawableRes.ic_cms_nodata,
        )
    }

    fun setStaffName(input: String) {
        staffNameView.text = input
    }

    /**
     * Only the three texts are hidden; the text group, image and video icon stay visible, and bind
     * does not make these texts visible again.
     */
    fun hideStaffInfo() {
        staffNameView.isVisible = false
        brandNameView.isVisible = false
        staffHeightView.isVisible = false
    }

    fun setBrandName(input: String) {
        brandNameView.text = input
    }

    fun setStaffHeight(input: String) {
        staffHeightView.text = input
    }

    // Padding values are given in dp and converted to pixels
    fun setTextPadding(left: Float, top: Float, right: Float, bottom: Float) {
        // Each side is converted on its own with the current display metrics, so 8 dp at density
        // 2.0 comes to about 16 px.
        textViewGroup.setPadding(
            DensityUtils.dpToPx(left, context.resources.displayMetrics),
            DensityUtils.dpToPx(top, context.resources.displayMetrics),
            DensityUtils.dpToPx(right, context.resources.displayMetrics),
            DensityUtils.dpToPx(bottom, context.resources.displayMetrics),
        )
    }

    fun bind(data: IxroRixItemData, imageSize: ImageSize) {
        staffNameView.text = data.staffName
        brandNameView.text = data.brandName
        staffHeightView.text = data.staffHeight

        // As an expression, this when must cover every ImageSize, so a new size needs a branch
        // here; for example, M picks resizeImage.medium.
        val url = when (imageSize) {
            ImageSize.S -> data.resizeImage.small
            ImageSize.M -> data.resizeImage.medium
            ImageSize.L -> data.resizeImage.large
            ImageSize.Origin -> data.resizeImage.origin
        }
        setImage(url)
        // The icon is set on every bind, both ways, so a rebound view shows only the current
        // item's video state.
        videoIconView.isVisible = data.hasVideo
    }
}
