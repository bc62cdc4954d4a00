/*
 * A text view for promotion tags. At construction, outside the editor, its text colour and
 * background tint are looked up through Analytics by CMS key, with white and regular red resource
 * colours passed as the second argument. setHideableText is how callers change it: null or empty
 * text hides the tag, and any other text shows it.
 */
package com.torlanix.product.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cmsres.R
import common.Analytics
import common.CmsKey

class PromotionPriceTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0) {

    init {
        // In the layout editor, the colours from XML or the theme are kept.
        if(!this.isInEditMode) {
            Analytics.getInstance().apply {
                setTextColor(
                    getCmsColor(
                        CmsKey.emphasisTagTextColor.name,
                        R.color.cms_color_white
                    )
                )

                backgroundTintList = ColorStateList.valueOf(
                    getCmsColor(
                        CmsKey.emphasisTagBgColor.name,
                        R.color.cms_color_regularRed
                    )
                )
            }
        }
    }

    /**
     * When hiding, the old text is left in place, only unseen.
     */
    fun setHideableText(tagText: String?) {
        if(tagText.isNullOrEmpty()) {
            visibility = View.GONE
        }
        else {
            visibility = View.VISIBLE
            text = tagText
        }
    }

}
