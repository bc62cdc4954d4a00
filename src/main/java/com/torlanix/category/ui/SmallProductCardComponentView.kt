/*
 * Two concrete cards for ProductCardComponentView that differ only in their layout, their view
 * getters and how they load the image. Each view is a lazy delegate over a getter object built
 * with the card, so it is looked up on first use, after the base class has inflated cardLayout.
 */
package com.torlanix.category.ui

import android.content.Context
import app.R
import app.category.cards.SmallListAddToCartGetter
import app.category.cards.SmallListFavButtonGetter
import app.category.cards.SmallListPriceGetter
import app.category.cards.SmallListProductImageGetter
import app.category.cards.SmallListSuggestPriceGetter
import app.category.cards.SmallListTitleGetter
import app.category.cards.SmallProductAddToCartGetter
import app.category.cards.SmallProductFavButtonGetter
import app.category.cards.SmallProductImageGetter
import app.category.cards.SmallProductPriceGetter
import app.category.cards.SmallProductSuggestPriceGetter
import app.category.cards.SmallProductTitleGetter
import com.torlanix.category.productcardcomponent.ProductCardComponentView
import core.ImageLoader

class SmallProductCardComponentView(context: Context) : ProductCardComponentView(context, R.layout.product_card_small) {
    private val image by lazy(SmallProductImageGetter(this))
    /**
     * These lazy delegates are created only after the base constructor has run, so the base class
     * must not read title or the other views during its own initialisation.
     */
    override val title by lazy(SmallProductTitleGetter(this))
    override val price by lazy(SmallProductPriceGetter(this))
    override val suggestPrice by lazy(SmallProductSuggestPriceGetter(this))
    override val favButton by lazy(SmallProductFavButtonGetter(this))
    override val addToCart by lazy(SmallProductAddToCartGetter(this))

    /**
     * listOfNotNull turns a null url into an empty list and a url into a one-element list.
     */
    override fun setImage(url: String?) = image.setImageUrls(listOfNotNull(url))
}

class SmallListProductCardComponentView(context: Context) : ProductCardComponentView(context, R.layout.product_card_small_list) {
    private val image by lazy(SmallListProductImageGetter(this))
    override val title by lazy(SmallListTitleGetter(this))
    override val price by lazy(SmallListPriceGetter(this))
    override val suggestPrice by lazy(SmallListSuggestPriceGetter(this))
    override val favButton by lazy(SmallListFavButtonGetter(this))
    override val addToCart by lazy(SmallListAddToCartGetter(this))

    override fun setImage(url: String?) = ImageLoader.getInstance(context).loadImage(url, image, R.drawable.bg_default)
}
