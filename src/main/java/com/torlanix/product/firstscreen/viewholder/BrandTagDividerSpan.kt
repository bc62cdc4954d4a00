/*
 * Span that, each time its text is drawn, resets the paint to a fixed dimension size, no underline
 * and one fixed colour, reading both from the given view holder's item view resources.
 */
package com.torlanix.product.firstscreen.viewholder

import android.text.TextPaint
import android.text.style.TypefaceSpan

import app.product.pager.ProductPagerViewHolder as ProductPagerHolder

import app.context.ColorRes
import common.DimenRes

class BrandTagDividerSpan(private val viewHolder: ProductPagerHolder) :
    TypefaceSpan(" ｜ ") {

    override fun updateDrawState(tp: TextPaint) {
        tp.textSize = viewHolder.itemView.resources.getDimension(DimenRes.mmiddle_space)
        tp.isUnderlineText = false //  設定是否要底線
        tp.color = viewHolder.itemView.context.getColor(ColorRes.cms_color_black_865)
    }
}
