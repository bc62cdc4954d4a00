/*
 * Shows a list of strings as small outlined tag labels that wrap across lines inside one flow
 * container. Each call to setTags rebuilds the content: it clears this view, adds a fresh
 * TagFlowLayout, then inflates one TextView per string and gives it its own rounded, stroked
 * background. Colours and text size apply to every tag in that call, and omitted defaults are
 * worked out again on each call from the theme helpers and resources.
 */
package com.torlanix.product.firstscreen.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import cms.CmsColor

import flow.TagFlowLayout

import kotlin.jvm.JvmOverloads

import theme.Analytics
import theme.DensityUtils
import theme.ThemeColorKey

import app.context.ColorRes
import common.DimenRes
import app.context.LayoutRes

class ProductTagView @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null
) : LinearLayout(context, attr, 0) {

    @JvmOverloads
    fun setTags(
            data: List<String>,
            @ColorInt textColor: Int = Analytics.getInstance().resolveColor(
                    ThemeColorKey.generalTagTextColor.name,
                    context.resources.getColor(ColorRes.font_secondary_tag, null),
                    CmsColor.cms_color_regularRed_alpha_60
            ),
            textSizeDp: Float = 11f,
            @ColorInt backgroundColor: Int = Analytics.getInstance().adjustColor(Color.WHITE),
            @ColorInt strokeColor: Int = Analytics.getInstance().adjustColor(context.resources.getColor(ColorRes.bg_secondary_tag_frame, null))
    ) {
        // Clearing first makes repeated calls replace the old tags instead of stacking a second
        // flow container.
        removeAllViews()
        val flowLayout = TagFlowLayout(context).apply {
            setItemSideMargin(DensityUtils.dimenToPx(DimenRes.small_margin_right))
            setItemBottomMargin(DensityUtils.dimenToPx(DimenRes.small_margin_bottom))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        addView(flowLayout)
        val inflater = LayoutInflater.from(this@ProductTagView.context)
        // Inflating with this view as parent but attachToRoot false keeps the layout params from
        // the XML without attaching the TextView here, because it goes into flowLayout instead.
        data.forEach {
            (inflater.inflate(
                    LayoutRes.layout_product_tag_textview,
                    this@ProductTagView,
                    false
            ) as TextView).apply {
                setTextColor(textColor)
                setTextSize(DensityUtils.toTextSize(textSizeDp, context.resources.displayMetrics))
                (GradientDrawable()).apply {
                    // Each tag gets a new drawable, so no two tags share drawable state; the 1dp
                    // stroke and 2dp corner radius are converted to pixels with the current
                    // display metrics.
                    setStroke(DensityUtils.dpToPx(1f, context.resources.displayMetrics), strokeColor)
                    setColor(backgroundColor)
                    cornerRadius = DensityUtils.dpToPx(2f, context.resources.displayMetrics).toFloat()
                }.also {
                    background = it
                }
                text = it
            }.also {
                flowLayout.addView(it)
            }
        }
    }
}
