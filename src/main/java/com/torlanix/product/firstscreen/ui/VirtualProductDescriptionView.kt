/*
 * Two-text row: the first text holds a description and the second is a tappable link that has an
 * icon string appended once, at construction. That icon string is wrapped in an
 * AlignedTypefaceSpan built with the icon typeface from FontUtils and the second text's line
 * height. Callers then only set the description text and the click action.
 */
package com.torlanix.product.firstscreen.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.torlanix.product.deliverypayment.AlignedTypefaceSpan

import app.viewbinding.TwoTextBinding

import kotlin.jvm.JvmOverloads

import app.fonts.FontUtils

import app.context.StringRes

class VirtualProductDescriptionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflating with this view as the parent attaches the binding's views directly into this
     * layout.
     */
    private val binding: TwoTextBinding =
            TwoTextBinding.inflate(LayoutInflater.from(context), this@VirtualProductDescriptionView)

    init {
        val typeFace: Typeface = FontUtils.getIconTypeface(context)
        val moreText = context.getString(StringRes.icon_common_right)
        SpannableStringBuilder(moreText).apply {
            // The span covers the whole icon string, from 0 to its length; append keeps any text
            // the layout already put in the second text and adds the icon after it.
            setSpan(AlignedTypefaceSpan(moreText, typeFace, binding.secondText.lineHeight), 0, moreText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }.also {
            binding.secondText.append(it)
        }
    }

    fun setDescription(description: String) = binding.firstText.setText(description)

    fun setOnClickMoreText(onClickMore: (View) -> Unit) {
        // Only the second text gets the listener, so taps on the description do nothing here.
        binding.secondText.setOnClickListener { onClickMore(it) }
    }
}
