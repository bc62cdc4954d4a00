/*
 * A buy-again card. init finds its views through lazy getter objects and wires the taps, and
 * setupCmsProduct fills the text, image pager and favourite state from a ProductCard. Add-to-cart
 * and image-page taps both call performClick on the card, so the click listener set by its owner
 * handles them.
 */
package com.torlanix.cms.views.buyagain

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cms.buyagain.card.*
import com.torlanix.R
import com.torlanix.cms.CmsPageType
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager
import productcard.ProductCard

/** A buy-again product card: images, title, price, suggested price, favourite and add-to-cart (opens the product). */
class CmsBuyAgainProductCardComponentView(context: Context, val pageType: CmsPageType = CmsPageType.MainPage) : FrameLayout(context) {
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.cms_buy_again_product_card, this, false).also(::addView)
    val addToFavButton by lazy(FindFavButtonLambda(this))
    private val titleView by lazy(FindTitleLambda(this))
    private val priceView by lazy(FindPriceLambda(this))
    private val suggestPriceView by lazy(FindSuggestPriceLambda(this))
    private val imageView by lazy(FindProductImageLambda(this))

    init {
        // The tap target is the favourite background rather than the button itself.
        FindFavBackgroundLambda(this)().setOnClickListener(FavButtonClickAction(this))
        FindAddToCartButtonLambda(this)().setOnClickListener { performClick() }
        suggestPriceView.paintFlags = suggestPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The view type is the page type's name, for example "MainPage" by default.
        addToFavButton.setViewType(pageType.name)
    }

    fun setupCmsProduct(card: ProductCard) {
        titleView.text = card.title
        priceView.text = card.price
        suggestPriceView.text = card.suggestPrice
        // A null suggested price sets the view to GONE, which frees its space.
        suggestPriceView.visibility = if (card.suggestPrice == null) GONE else VISIBLE
        // Height is the width from the layout params times the ratio; for example, 300 and 1.25
        // give 375.
        imageView.layoutParams.height = (imageView.layoutParams.width * card.imageRatio).toInt()
        imageView.adapter = object : InfiniteAutoScrollViewPager.Adapter(listOf(card.imageUrl)) {
            override fun onPageClick(index: Int) {
                performClick()
            }
        }
        addToFavButton.setSalePage(card.salePageId, card.isFavorite)
        addToFavButton.setProductInfo(card.title, card.priceValue, null, card.imageUrl)
    }
}
