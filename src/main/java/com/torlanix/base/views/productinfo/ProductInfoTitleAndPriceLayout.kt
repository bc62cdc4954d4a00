/*
 * Stacks a title, a formatted price and a favourite heart vertically, filled from a hot-sale rank
 * item, and passes tracking labels through to the heart.
 */
package com.torlanix.base.views.productinfo

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.display.DensityUtils
import app.home.item.HotSaleRankItem
import app.price.PriceFormatter
import app.salepage.HotSaleSalePage
import com.torlanix.base.views.custom.FavoriteButton

/** A product's title, price with currency and favourite heart. */
class ProductInfoTitleAndPriceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val titleView = TextView(context).apply { maxLines = 2 }
    val priceView = TextView(context)
    val favoriteButton = FavoriteButton(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(priceView)
        addView(favoriteButton)
    }

    /**
     * The one dp value becomes the padding on all four sides.
     */
    fun setLayoutPaddingByDp(dp: Int) = DensityUtils.dpToPx(dp.toFloat(), resources.displayMetrics).let { setPadding(it, it, it, it) }

    fun setData(item: HotSaleRankItem) {
        // The item must have an entry whose data is a HotSaleSalePage; otherwise the !! or the
        // cast throws.
        val page = item.entry!!.data as HotSaleSalePage
        titleView.text = page.Title
        priceView.text = PriceFormatter.format(page.Price).also { it.withSymbol = true }.toString()
        // Every bind starts as not favourite, whatever the previous item showed.
        favoriteButton.setSalePage(page.SalePageId, false)
        // A null price is passed as 0.0.
        favoriteButton.setProductInfo(page.Title, page.Price?.toDouble() ?: 0.0, null, page.picUrl)
    }

    fun setFrom(from: String?) = favoriteButton.setFrom(from)

    fun setViewType(viewType: String?) = favoriteButton.setViewType(viewType)
}
