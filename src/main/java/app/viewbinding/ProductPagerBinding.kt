/*
 * Gathers the views of the product page header from one ConstraintLayout root. Callers can then
 * fill in images, title, tags, price, shipping, order rules, reviews and sale groups without
 * lookups of their own. Every property is resolved once while the binding is built, in declaration
 * order. All of them go through a single generic lookup whose type comes from each property's
 * declared type. The review header is a nested wrapper that searches only inside its own included
 * view. bind is the only way to build one, and it requires the root itself to be a
 * ConstraintLayout.
 */
package app.viewbinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.torlanix.R
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.product.firstscreen.ui.ProductTagView
import com.torlanix.product.firstscreen.ui.VirtualProductDescriptionView
import com.torlanix.product.ui.ProductPriceView
import com.torlanix.productcard.view.salepagegroup.SalePageGroupView
import flow.TagFlowLayout

/** The views of layout viewholder_product_pager (the product page's header). */
class ProductPagerBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * getRoot returns the ConstraintLayout root that bind was given.
     */
    override fun getRoot() = rootView

    /**
     * T is inferred from the property being set, so a view of another class fails with a cast
     * error while the binding is built.
     */
    private fun <T : View> findView(id: Int): T = rootView.findViewById(id)

    /**
     * This is the root again, under the layout's own id-based name.
     */
    val viewholderProductPagerLayout = rootView
    /**
     * The pager, followed by its text indicator and video button views.
     */
    val viewholderProductPagerPager: ViewPager = findView(R.id.viewholder_product_pager_pager)
    val viewholderProductPagerIndicator: TextView = findView(R.id.viewholder_product_pager_indicator)
    val viewholderProductPagerYoutubeButton: View = findView(R.id.viewholder_product_pager_youtube_button)
    val viewholderProductPagerTitleTextview: TextView = findView(R.id.viewholder_product_pager_title_textview)
    /**
     * These have custom view types, so a layout that uses other classes for these ids fails here.
     */
    val viewholderProductPagerTagLinearlayout: ProductTagView = findView(R.id.viewholder_product_pager_tag_linearlayout)
    val viewholderProductPagerPriceLayout: ProductPriceView = findView(R.id.viewholder_product_pager_price_layout)
    val viewholderProductPagerOnsaleContainer: View = findView(R.id.viewholder_product_pager_onsale_container)
    val viewholderProductPagerOnsaleTextview: TextView = findView(R.id.viewholder_product_pager_onsale_container)
    val viewholderProductPagerFavoritePopBox: FavoriteButton = findView(R.id.viewholder_product_pager_favorite_pop_box)
    val viewholderProductPagerPurchaseExtraThresholdLayout: View = findView(R.id.viewholder_product_pager_purchase_extra_threshold_layout)
    val viewholderProductPagerPurchaseExtraThresholdTextview: TextView = findView(R.id.viewholder_product_pager_purchase_extra_threshold_layout)
    val viewholderProductPagerExcludeCyteroLayout: View = findView(R.id.viewholder_product_pager_exclude_cytero_layout)
    val viewholderProductPagerExcludeCyteroDetailLayout: View = findView(R.id.viewholder_product_pager_exclude_cytero_detail_layout)
    val viewholderProductPagerExcludeCyteroDetailTextview: TextView = findView(R.id.viewholder_product_pager_exclude_cytero_detail_layout)
    val shippingTypeBarrier: Barrier = findView(R.id.shipping_type_barrier)
    val viewholderProductPointsPayTitle: View = findView(R.id.viewholder_product_points_pay_title)
    /**
     * A TagFlowLayout holds the points pay types; its declared type makes that class's own methods
     * callable.
     */
    val viewholderProductPointsPayType: TagFlowLayout = findView(R.id.viewholder_product_points_pay_type)
    val viewholderProductSoldAmountTextview: TextView = findView(R.id.viewholder_product_sold_amount_textview)
    val viewholderProductStockTextview: TextView = findView(R.id.viewholder_product_stock_textview)
    val viewholderProductPagerShippingTypeTextview: TextView = findView(R.id.viewholder_product_pager_shipping_type_textview)
    val viewholderProductPagerShippingInfoTextview: TextView = findView(R.id.viewholder_product_pager_shipping_info_textview)
    val regularOrderInstructionTitle: TextView = findView(R.id.regular_order_instruction_title)
    val productOrderTypeDescription: TextView = findView(R.id.product_order_type_description)
    val productWhatIsThisOrder: View = findView(R.id.product_what_is_this_order)
    val productRegularOrderDivider: View = findView(R.id.product_regular_order_divider)
    val productPartialPickupLimitTitle: TextView = findView(R.id.product_partial_pickup_limit_title)
    val productPartialPickupLimitDescription: TextView = findView(R.id.product_partial_pickup_limit_description)
    val viewholderProductPagerBuyerListTextview: View = findView(R.id.viewholder_product_pager_buyer_list_textview)
    /**
     * Wraps the included review header. Its two texts are searched inside that header only, so
     * matching ids elsewhere on the page are never picked up.
     */
    val productReviewHeader = ReviewHeader(findView(R.id.product_review_header))
    val customVirtualProductDescriptionView: VirtualProductDescriptionView = findView(R.id.custom_virtual_product_description_view)
    val salePageGroupLayout: SalePageGroupView = findView(R.id.sale_page_group_layout)

    class ReviewHeader(val root: View) {
        val productReviewHeaderStarLevel: TextView = root.findViewById(R.id.product_review_header_star_level)
        val productReviewHeaderReviewsQty: TextView = root.findViewById(R.id.product_review_header_reviews_qty)
    }

    companion object {
        /**
         * The cast throws ClassCastException when the given view is not a ConstraintLayout.
         */
        @JvmStatic fun bind(view: View) = ProductPagerBinding(view as ConstraintLayout)
    }
}
