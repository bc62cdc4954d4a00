/*
 * Shows a product image by handing the url and this view to ImageLoader.
 */
package com.torlanix.productcard.view.component.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import core.ImageLoader

/** A card's product image. */
class ProductCardImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    /**
     * The url is passed on as given, null included.
     */
    fun setup(url: String?) = ImageLoader.getInstance(context).load(url, this)
}
