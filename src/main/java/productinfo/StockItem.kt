/*
 * Mutable holders for a sale page's product data, its SKUs, points-pay pairs, shipping majors and
 * review preview. Every non-null field starts with a default of zero, false, an empty list,
 * "Normal" or a fresh object, so readers never meet null there unless a field is typed nullable.
 */
package productinfo

import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.data.model.promotionprice.SkuPricePromotion
import com.torlanix.data.model.salepage.RegularOrderProvider
import com.torlanix.data.model.salepage.SalePageImage
import com.torlanix.data.model.salepagegroup.SalePageGroup
import java.math.BigDecimal

/** A sale page as the product page shows it (the shop API's names). */
class StockItem {
    var saleProductId = 0
    var title: String? = null
    var mainImageList: List<SalePageImage> = emptyList()
    var displayTagGroups: List<String>? = null
    var videoUrl: String? = null
    var youtubeUrl: String? = null
    var saleProductTags: List<String>? = null
    var skuPropertySets: List<SkuPropertySet> = emptyList()
    var price: BigDecimal = BigDecimal.ZERO
    var minPrice: BigDecimal = BigDecimal.ZERO
    var maxPrice: BigDecimal = BigDecimal.ZERO
    var minSuggestPrice: BigDecimal = BigDecimal.ZERO
    var suggestPrice: BigDecimal = BigDecimal.ZERO
    var memberCollectionIdList: List<String>? = null
    var promotionPrice: List<SkuPricePromotion>? = null
    var isPricePreSale = false
    var pointsPayPairsList: List<PointsPayPair> = emptyList()
    var statusDef = "Normal"
    var onSalePeriodDateTime = TorlanixDate()
    var isHideFavorite = false
    var purchaseExtraThreshold = false
    var pointsPayProductInfo: BigDecimal? = null
    var isExcludePromotion = false
    var isPointPayProduct = false
    var isPreview = false
    var isDisplayStockQty = false
    var saleProductQty = 0
    var totalOrders = 0
    var majorList: List<Major> = emptyList()
    var salePageKind = 0
    var isEarlyBooking = false
    var regularOrderProvider: RegularOrderProvider? = null
    /**
     * These three have the same names and types that BookingDateInfo takes, where an end date of 0
     * means day-count booking.
     */
    var earlyBookingDay = 0
    var earlyBookingStartDate = 0L
    var earlyBookingEndDate = 0L
    var buyerListPagerExtension: String? = null
    /**
     * Starts as an empty ReviewPreview rather than null.
     */
    var salePageReviewPreview = ReviewPreview()
    var salePageGroups: List<SalePageGroup> = emptyList()
}

/** One SKU: its option name, prices, stock and carton size. */
class SkuPropertySet {
    var SaleProductSKUId = 0
    var Name: String? = null
    var Price: BigDecimal = BigDecimal.ZERO
    var SuggestPrice: BigDecimal = BigDecimal.ZERO
    var SellingQty = 0
    /**
     * Starts at 1, while the other counts start at 0.
     */
    var CartonQty = 1
}

/**
 * A points amount paired with a money price.
 */
data class PointsPayPair(val pairsPoints: Int, val pairsPrice: BigDecimal)

/** The shipping and product type of a sale page. */
class Major {
    /**
     * Shipping type, date and waiting days are nullable and may be absent, unlike ShippingEndDate
     * and PickupPeriodDays, which start at 0.
     */
    var ShippingTypeDef: Int? = null
    var ShippingDate: Long? = null
    var ShippingEndDate = 0L
    var ShippingWaitingDays: Int? = null
    var OrderFrequencySelectionDesc: String? = null
    var PickupPeriodDays = 0
    var ProductTypeDef: String? = null
    var VirtualProductDisplayTypeDef: String? = null
}

class ReviewPreview {
    var canShowPreview = false
    var ratingNumber = 0
    var averageRatingNumber = 0.0
}
