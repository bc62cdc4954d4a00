/*
 * Binds one StockItem to the header row of a product page: an image pager with a fading page
 * counter, title, tags, prices, favorite button, point-pay and promotion notes, stock and sold
 * counts, shipping or order-type texts, buyer list, review summary, virtual-product note and sale
 * page groups. bindRow does all of it in one pass, reading the item and setting text and
 * visibility on views from ProductPagerBinding. Several branches also rewire top constraints in
 * the root ConstraintLayout through connectConstraint, so that whichever blocks are shown stack
 * under the right neighbour. The page listener, image adapter and indicator animator live as long
 * as the holder and are reused by every bind, while imageAdapterListener and favoriteListener are
 * read during bindRow and so must be set before it runs.
 */
package app.product.pager

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import app.context.AppContextHolder
import app.context.ColorRes
import app.context.StringRes
import app.click.DispatchClickListener
import app.viewbinding.ProductPagerBinding
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.data.model.displaytag.DisplayTagUtils
import com.torlanix.data.model.promotionprice.PricePromotionMapper
import com.torlanix.data.model.promotionprice.SkuPriceInfo
import com.torlanix.data.model.promotionprice.SkuPromotionPriceInfo
import com.torlanix.data.model.promotionprice.SkuProperty
import com.torlanix.data.model.salepage.RegularOrderProvider
import com.torlanix.data.model.salepage.SalePageImage
import com.torlanix.data.model.salepagegroup.SalePageGroup
import com.torlanix.data.model.salepagev2info.ProductTypeDef
import com.torlanix.brivanor.v2.virtualproduct.VirtualProductDisplayType
import com.torlanix.product.firstscreen.model.BookingDateType
import com.torlanix.productcard.view.salepagegroup.SalePageGroupView
import config.SessionPref
import dateformat.DateFormatter
import display.dpToPx
import display.dpToPxInt
import gallery.ProductImageAdapter
import image.ProductImageItem
import java.math.BigDecimal
import member.MemberPref
import price.PriceFormatHelper
import price.StringHelper
import productinfo.BookingDateInfo
import productinfo.StockItem
import productmedia.ProductMediaData
import review.getReviewsQtyText
import status.SalePageStatusDef
import textutil.findFormatArgIndices
import textutil.formatToCurrency
import textutil.toTitleText
import viewholder.ItemViewHolder

/**
 * Views under this holder keep whatever an earlier bindRow set on them, so each bind decides
 * visibility for the blocks it touches.
 */
class ProductPagerViewHolder(itemView: View) :
    ItemViewHolder(itemView) {

    /**
     * Taken from the item view, so string, color and preference lookups follow that view's
     * configuration.
     */
    val context: Context = itemView.context
    /**
     * Assigned once in init and never replaced; every view access in the class goes through it.
     */
    val binding: ProductPagerBinding

    /**
     * Copied into imageAdapter during bindRow, so a later change only takes effect on the next
     * bind.
     */
    var imageAdapterListener: ProductImageAdapter.Listener? = null
    /**
     * Read at click time inside the lambdas bindRow installs, so it can be set or replaced after
     * binding and a null value makes those taps do nothing.
     */
    var itemListener: ItemClickListener? = null
    /**
     * Read only during bindRow; when null, no external click listener is passed to the favorite
     * button on that bind.
     */
    var favoriteListener: FavoriteButton.ExternalClickListener? = null
    /**
     * Read on every onPageSelected call, including the direct call bindRow makes after restoring
     * the page.
     */
    var pageSelectionListener: PageSelectionListener? = null
    /**
     * Called from the reviews-quantity link with the item's saleProductId as its argument, not
     * with an adapter position.
     */
    var priceClickCallback: ((position: Int) -> Unit)? = null
    /** The prices the header shows, for the gallery to show the same. */
    var priceInfo: SkuPromotionPriceInfo? = null

    /**
     * The single fade animation for the page counter, kept so that a new fade or the start of a
     * scroll can cancel it.
     */
    var indicatorAnimator: Animator? = null
    /**
     * One adapter per holder, reused across binds; bindRow swaps its items and listener instead of
     * creating a new adapter.
     */
    val imageAdapter = ProductImageAdapter()

    /**
     * Click callbacks that leave this row; the regular-order, virtual-product more-text and sale
     * page group taps reach these methods through lambdas set in bindRow.
     */
    interface ItemClickListener {
        fun onYoutubeClick(item: StockItem)
        fun onBuyerListClick(url: String)
        fun onRegularOrderInstructionClick()
        fun onMoreTextClick()
        fun onNFTMoreTextClick()
        // Receives the group, view reference and position exactly as the sale page group layout
        // passes them.
        fun onSalePageGroupItemClick(salePageGroup: SalePageGroup, imageViewRef: IntArray?, position: Int)
    }

    /**
     * Gets the zero-based page index each time the pager's listener reports a selection.
     */
    fun interface PageSelectionListener {
        fun onPageSelected(position: Int)
    }

    /**
     * Must stay above pageChangeListener: Kotlin runs initializers in declaration order, and that
     * listener reads binding as soon as its object is created, so moving this block below it would
     * read binding before it is assigned.
     */
    init {
        binding = ProductPagerBinding.bind(itemView)

        // ViewCompat.setElevation takes pixels, so this is one pixel of elevation regardless of
        // screen density.
        ViewCompat.setElevation(itemView, 1f)
    }

    /**
     * One listener instance per holder; bindRow removes it and then adds it, so it is registered
     * at most once however often the row is rebound.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // Captured once when the listener object is created, which is why binding has to exist by
        // then.
        val indicatorTextView = binding.viewholderProductPagerIndicator
        // Set by bindRow before the first onPageSelected call, so the indicator divides by the
        // current image count.
        var pageCount = 0

        // No work per scroll frame; showing and fading the counter is handled by
        // onPageScrollStateChanged.
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) { }

        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            // Shows a 1-based counter, e.g. position 2 with pageCount 5 reads 3/5.
            indicatorTextView.text = "${position.plus(1)}/$pageCount"
            pageSelectionListener?.onPageSelected(position)
        }
        // While the user drags or the pager settles, any pending fade is cancelled and the counter
        // held fully opaque; once the pager goes idle, startIndicatorFade begins a fresh
        // wait-then-fade.
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                startIndicatorFade()
            } else {
                indicatorAnimator?.cancel()
                binding.viewholderProductPagerIndicator.alpha = 1f
            }
        }
    }

    override fun bindRow(data: Any?, position: Int) {
        // A null data value returns before any view is touched; a non-null value of another type
        // makes the cast throw.
        val item = data as StockItem? ?: return
        val imageUrlList: List<SalePageImage> = item.mainImageList
        val displayTagGroups = item.displayTagGroups ?: emptyList()
        // Only the first image gets a badge: its tag list holds the single URL DisplayTagUtils
        // picks from all display tag groups, and later pages get empty lists, so three images give
        // [badge], [], [].
        val adapterItems = imageUrlList.mapIndexed { index, image ->
            val pageImageTags = if (index == 0) {
                listOf(DisplayTagUtils.getProductBadgeImageUrl(displayTagGroups))
            } else {
                emptyList()
            }

            // forcePortraitMode is false for every page built here.
            ProductImageItem(
                imageUrl = image.PicUrl,
                displayTags = pageImageTags,
                forcePortraitMode = false
            )
        }

        // Each bind shows the counter again and restarts its delayed fade, even before the pager
        // has its new items.
        startIndicatorFade()

        // Copies the current imageAdapterListener into the shared adapter and then replaces its
        // items with this item's pages.
        imageAdapter.run {
            listener = imageAdapterListener
            setAdapterItems(adapterItems)
        }

        // With no images the pager is hidden, but the rest of the row is still bound.
        if (adapterItems.isEmpty()) {
            binding.viewholderProductPagerPager.visibility = View.GONE
        } else {
            binding.viewholderProductPagerPager.visibility = View.VISIBLE
        }

        // Must be set before the direct onPageSelected call below so the counter divides by this
        // item's image count rather than the previous item's.
        pageChangeListener.pageCount = imageUrlList.size

        binding.viewholderProductPagerPager.run {
            // Keeps the page the pager was on if the new item has that many images, otherwise
            // clamps to the last one; e.g. currentItem 5 with 3 images gives 2. With no images
            // lastIndex is -1, so the counter reads 0/0.
            val pageIndex = if (currentItem >= imageUrlList.size) {
                imageUrlList.lastIndex
            } else {
                currentItem
            }

            // Removing before adding keeps exactly one copy of pageChangeListener registered
            // across repeated binds.
            adapter = imageAdapter
            removeOnPageChangeListener(pageChangeListener)
            addOnPageChangeListener(pageChangeListener)

            currentItem = pageIndex
            // ViewPager does not report a selection when currentItem is set to the page it already
            // shows, so this direct call refreshes the counter and notifies pageSelectionListener
            // in that case; when the page does change, the listener can hear the same position
            // twice.
            pageChangeListener.onPageSelected(pageIndex)
        }

        // videoUrl wins whenever it is non-null, because the elvis operator only falls back on
        // null; a blank videoUrl therefore hides the button even if youtubeUrl is set.
        val videoUrl = item.videoUrl ?: item.youtubeUrl
        binding.viewholderProductPagerYoutubeButton.run {
            if (videoUrl.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                // In preview mode the button is still shown but gets no click listener from this
                // bind; otherwise both URLs are handed on together in ProductMediaData.
                if (!SessionPref.isPreviewMode) {
                    setOnClickListener(DispatchClickListener(this@ProductPagerViewHolder, ProductMediaData(item.youtubeUrl, item.videoUrl)))
                }
                visibility = View.VISIBLE
            }
        }

        binding.viewholderProductPagerTitleTextview.text = item.title.toTitleText()

        binding.viewholderProductPagerTagLinearlayout.run {
            if (item.saleProductTags.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                // The non-null assertion holds because the isNullOrEmpty check just above returned
                // false.
                setTags(item.saleProductTags!!)
                visibility = View.VISIBLE
            }
        }

        // Without SKU sets, the item's own min, max and suggested prices go straight into
        // SkuPromotionPriceInfo with no SKU entries and a null last argument. With SKUs, each
        // SKU's id, price and suggested price, plus member collection ids, promotion tags, the
        // current time and the stored user, go through PricePromotionMapper, so the result depends
        // on the clock at bind time.
        binding.viewholderProductPagerPriceLayout.run {
            val priceMapper = PricePromotionMapper()
            val skuPromotionPriceInfo: SkuPromotionPriceInfo = if (item.skuPropertySets.isEmpty()) {
                SkuPromotionPriceInfo(
                    emptyList(),
                    item.minPrice,
                    item.maxPrice,
                    item.minSuggestPrice,
                    item.suggestPrice,
                    null
                )
            } else {
                val skuPriceInfo = SkuPriceInfo(
                    item.skuPropertySets.map { SkuProperty(it.SaleProductSKUId, it.Price, it.SuggestPrice) }
                )
                // Missing member collection ids and promotion prices become empty lists, so the
                // mapper always gets non-null lists.
                val memberCollectionIdList = item.memberCollectionIdList ?: emptyList()
                val promotionPriceTagList = item.promotionPrice?.map { it.toSkuPricePromotion() }
                    ?: emptyList()

                priceMapper.mapSkuPromotionPrice(
                    skuPriceInfo,
                    memberCollectionIdList,
                    promotionPriceTagList,
                    System.currentTimeMillis(),
                    MemberPref(context).user
                )
            }

            // Written with the holder's this because inside run the receiver is the price layout;
            // the value is stored before either price branch renders.
            this@ProductPagerViewHolder.priceInfo = skuPromotionPriceInfo
            val price: BigDecimal?
            val pointsQty: Int?

            if (item.isPricePreSale) {
                val minSalePrice: BigDecimal = skuPromotionPriceInfo.minPrice
                val maxSalePrice: BigDecimal = skuPromotionPriceInfo.maxPrice
                val minPrice: BigDecimal = skuPromotionPriceInfo.minSuggestPrice
                val maxPrice: BigDecimal = skuPromotionPriceInfo.maxSuggestPrice

                price = item.pointsPayPairsList.firstOrNull()?.pairsPrice
                pointsQty = item.pointsPayPairsList.firstOrNull()?.pairsPoints
                setPriceRange(
                    minSalePrice,
                    maxSalePrice,
                    minPrice,
                    maxPrice,
                    price,
                    pointsQty,
                    skuPromotionPriceInfo.label
                )
            } else {
                // Non-presale items show only the minimum sale and suggested prices; the maxima
                // are not passed on.
                val minSalePrice: BigDecimal = skuPromotionPriceInfo.minPrice
                val minPrice: BigDecimal = skuPromotionPriceInfo.minSuggestPrice
                price = item.pointsPayPairsList.firstOrNull()?.pairsPrice
                pointsQty = item.pointsPayPairsList.firstOrNull()?.pairsPoints
                setPrice(
                    minSalePrice,
                    minPrice,
                    price,
                    pointsQty,
                    skuPromotionPriceInfo.label
                )
            }
        }

        run {
            // The notice needs all three: status equal to NoStart's name, a sale time present, and
            // a logged-in member; the formatted start time fills the string's placeholder.
            if (SalePageStatusDef.NoStart.name == item.statusDef && item.onSalePeriodDateTime.time != null) {
                if (MemberPref(context).isLogin) {
                    val displayTime = item.onSalePeriodDateTime.timeLong
                    val title = binding.viewholderProductPagerOnsaleTextview
                    val dateFormatter = DateFormatter(displayTime)
                    dateFormatter.applyDateTimeFormat()
                    title.text = context.getString(StringRes.product_onsale_title).format(dateFormatter)
                    binding.viewholderProductPagerOnsaleContainer.visibility = View.VISIBLE
                    title.visibility = View.VISIBLE
                }
            }
        }

        binding.viewholderProductPagerFavoritePopBox.run {
            // When favorites are not hidden, the button is configured with the product title or an
            // empty string, the item price as a Double, and the first image URL or an empty
            // string.
            if (item.isHideFavorite) {
                visibility = View.GONE
            } else {
                setFrom(context.getString(StringRes.ga_data_category_favorite_product_page))
                setViewType(context.getString(StringRes.fa_sale_page))
                setProductId(item.title ?: "", item.price.toDouble(), null, item.mainImageList.firstOrNull()?.PicUrl ?: "")
                setItemId(item.saleProductId, false)
                // Passed on only when favoriteListener is non-null.
                favoriteListener?.let { setOnExternalClickListener(it) }
            }
        }

        val extraThreshold = item.purchaseExtraThreshold
        val point = item.pointsPayProductInfo
        val isExcludePromotion = item.isExcludePromotion
        val isPointPayProduct = item.isPointPayProduct
        val pointsPayPairs = item.pointsPayPairsList

        // Shown only when the flag is set and points info exists; the amount is point times the
        // gross unit from PriceFormatHelper, currency-formatted into the string, e.g. a point of
        // 12 and a unit of 10 give 120 before formatting.
        if (extraThreshold && point != null) {
            binding.viewholderProductPagerPurchaseExtraThresholdLayout.run {
                val text = context.getString(StringRes.product_annotation_purchase_extra_threshold)
                val format = PriceFormatHelper
                    .currencyFormat()
                    .format(point.multiply(PriceFormatHelper.fetchGrossUnit()))

                val resultText = String.format(text, format)

                visibility = View.VISIBLE
                binding.viewholderProductPagerPurchaseExtraThresholdTextview.text = resultText
            }
        } else {
            binding.viewholderProductPagerPurchaseExtraThresholdLayout.visibility = View.GONE
        }

        // With neither flag set, the ExcludeCytero layout is hidden, and its detail is shown only
        // for point-pay products, anchored 10 dp under shippingTypeBarrier. With either flag set,
        // the layout is shown, its detail appears only for point-pay products with a different
        // string, and the layout itself is re-anchored below.
        if (!isExcludePromotion && !extraThreshold) {
            if (isPointPayProduct) {
                binding.viewholderProductPagerExcludeCyteroLayout.visibility = View.GONE
                binding.viewholderProductPagerExcludeCyteroDetailLayout.visibility = View.VISIBLE
                binding.viewholderProductPagerExcludeCyteroDetailTextview.setText(StringRes.product_plus_exclude_promotion_and_cytero_when_is_point_pay_product)
                connectConstraint(
                    startViewId = binding.viewholderProductPagerExcludeCyteroDetailLayout.id,
                    startSide = ConstraintSet.TOP,
                    endViewId = binding.shippingTypeBarrier.id,
                    endSide = ConstraintSet.BOTTOM,
                    margin = dpToPxInt(10f, AppContextHolder.getResources().displayMetrics)
                )
            } else {
                binding.viewholderProductPagerExcludeCyteroLayout.visibility = View.GONE
                binding.viewholderProductPagerExcludeCyteroDetailLayout.visibility = View.GONE
            }
        } else {
            if (isPointPayProduct) {
                binding.viewholderProductPagerExcludeCyteroLayout.visibility = View.VISIBLE
                binding.viewholderProductPagerExcludeCyteroDetailLayout.visibility = View.VISIBLE
                binding.viewholderProductPagerExcludeCyteroDetailTextview.setText(StringRes.product_plus_exclude_promotion_when_is_point_pay_product)
            } else {
                binding.viewholderProductPagerExcludeCyteroLayout.visibility = View.VISIBLE
                binding.viewholderProductPagerExcludeCyteroDetailLayout.visibility = View.GONE
            }

            val startViewId: Int
            val startSide: Int
            val endViewId: Int
            val endSide: Int
            val margin: Int

            // Only extraThreshold picks the anchor: when it is true the layout goes 2 dp under the
            // extra-threshold layout, otherwise 10 dp under shippingTypeBarrier.
            when {
                extraThreshold -> {
                    startViewId = binding.viewholderProductPagerExcludeCyteroLayout.id
                    startSide = ConstraintSet.TOP
                    endViewId = binding.viewholderProductPagerPurchaseExtraThresholdLayout.id
                    endSide = ConstraintSet.BOTTOM
                    margin = dpToPxInt(2f, AppContextHolder.getResources().displayMetrics)
                }
                else -> {
                    startViewId = binding.viewholderProductPagerExcludeCyteroLayout.id
                    startSide = ConstraintSet.TOP
                    endViewId = binding.shippingTypeBarrier.id
                    endSide = ConstraintSet.BOTTOM
                    margin = dpToPxInt(10f, AppContextHolder.getResources().displayMetrics)
                }
            }

            // Re-anchors the top of the ExcludeCytero layout on every bind in this branch,
            // replacing whatever top anchor an earlier bind gave it.
            connectConstraint(
                startViewId = startViewId,
                startSide = startSide,
                endViewId = endViewId,
                endSide = endSide,
                margin = margin
            )
        }

        // Each points-pay pair becomes one tag built from its points, the points suffix string and
        // its price, all drawn with the same background, size and text colors.
        if (isPointPayProduct) {
            binding.viewholderProductPointsPayTitle.visibility = View.VISIBLE
            binding.viewholderProductPointsPayType.visibility = View.VISIBLE

            binding.viewholderProductPointsPayType.setTags(
                tags = pointsPayPairs.map { (pairsPoints, pairsPrice) ->
                    StringHelper.getPointsPayTagName(
                        pointsPayValue = pairsPoints,
                        suffix = context.getString(StringRes.points),
                        priceValue = pairsPrice
                    )
                },
                backgroundColor = context.getColor(ColorRes.cms_color_black_20),
                fontSize = 12f,
                textColor = context.getColor(ColorRes.cms_color_black_94),
                textColor2 = context.getColor(ColorRes.cms_color_black_94)
            )
        } else {
            binding.viewholderProductPointsPayTitle.visibility = View.GONE
            binding.viewholderProductPointsPayType.visibility = View.GONE
        }

        val isPreview: Boolean = item.isPreview
        val isDisplayStockQty: Boolean = item.isDisplayStockQty
        val isPricePreSale: Boolean = item.isPricePreSale
        val saleProductQty: Int = item.saleProductQty
        val totalOrders: Int = item.totalOrders
        val onSalePeriodStatus: String = item.statusDef
        val textSoldAmount = binding.viewholderProductSoldAmountTextview

        // The sold count uses totalOrders and depends only on isDisplayStockQty, not on preview
        // mode.
        if (isDisplayStockQty) {
            textSoldAmount.visibility = View.VISIBLE
            textSoldAmount.text = context.getString(StringRes.product_already_sold).format(totalOrders.toString())
        } else {
            textSoldAmount.visibility = View.GONE
        }

        if (isPreview) {
            // The stock line appears only in preview mode, with stock above zero, when the item is
            // not presale and its status is not NoStart.
            if (isPricePreSale || saleProductQty <= 0 || SalePageStatusDef.NoStart.name == onSalePeriodStatus) {
                binding.viewholderProductStockTextview.visibility = View.GONE
            } else {
                binding.viewholderProductStockTextview.run {
                    text = context.getString(StringRes.product_stock_qty).format(saleProductQty.toString())
                    visibility = View.VISIBLE
                    // When the sold count is shown, the stock line sits 2 dp under it; otherwise
                    // it is attached 12 dp under the points-pay type view, whether or not that
                    // view is visible.
                    if (isDisplayStockQty) {
                        connectConstraint(
                            startViewId = this.id,
                            startSide = ConstraintSet.TOP,
                            endViewId = binding.viewholderProductSoldAmountTextview.id,
                            endSide = ConstraintSet.BOTTOM,
                            margin = dpToPxInt(2f, AppContextHolder.getResources().displayMetrics)
                        )
                    } else {
                        connectConstraint(
                            startViewId = this.id,
                            startSide = ConstraintSet.TOP,
                            endViewId = binding.viewholderProductPointsPayType.id,
                            endSide = ConstraintSet.BOTTOM,
                            margin = dpToPxInt(12f, AppContextHolder.getResources().displayMetrics)
                        )
                    }
                }
            }
        } else {
            binding.viewholderProductStockTextview.visibility = View.GONE
        }

        // Runs only for salePageKind 0 with a first major entry, branching on that entry's
        // ShippingTypeDef. Most branches put a type label through showPreOrderInfo and a detail
        // line through showShippingInfo, and for early booking the detail comes from
        // getBookingDateText. Values other than 1 to 8, or null, show nothing here.
        if (!item.majorList.isNullOrEmpty() && item.salePageKind == 0) {
            val major = item.majorList.firstOrNull()
            val isEarlyBooking = item.isEarlyBooking
            val shippingType = major?.ShippingTypeDef

            when (shippingType) {
                // Type 1 shows only an early-booking detail line; without early booking nothing is
                // shown.
                1 -> {
                    if (isEarlyBooking) {
                        val descriptionText = getBookingDateText(item)
                        showShippingInfo(descriptionText)
                    }
                }

                2 -> {
                    if (isEarlyBooking) {
                        showPreOrderInfo(context.getString(StringRes.product_shipping_type_pre_order))
                        val descriptionText = getBookingDateText(item)
                        showShippingInfo(descriptionText)
                    } else {
                        // Without a ShippingDate, a non-early type 2 shows neither label nor
                        // detail.
                        val shippingDate = major.ShippingDate
                        if (shippingDate != null) {
                            val date = DateFormatter(shippingDate).toString()
                            showPreOrderInfo(context.getString(StringRes.product_shipping_type_pre_order))
                            showShippingInfo(
                                context.getString(StringRes.product_annotaion_shippingInfo_for_type2)
                                    .format(date)
                            )
                        }
                    }
                }

                3 -> {
                    if (isEarlyBooking) {
                        val descriptionText = getBookingDateText(item)
                        showShippingInfo(descriptionText)

                        // The label and the detail go to separate views, so the order of these two
                        // calls does not matter.
                        showPreOrderInfo(context.getString(StringRes.product_shipping_type_customize))
                    } else {
                        val waitingDays = major.ShippingWaitingDays
                        if (waitingDays != null) {
                            showShippingInfo(
                                context
                                    .getString(StringRes.product_annotaion_shippingInfo_for_type3_or_type6)
                                    .format(waitingDays)
                            )
                        } else {
                            // When ShippingWaitingDays is missing, the not-set text goes into the
                            // type label view rather than the detail view.
                            showPreOrderInfo(
                                context
                                    .getString(StringRes.product_annotaion_shippingInfo_for_type3_not_set)
                            )
                        }
                    }
                }

                4 -> {
                    if (isEarlyBooking) {
                        val descriptionText = getBookingDateText(item)
                        showShippingInfo(descriptionText)
                    } else {
                        showShippingInfo(
                            context
                                .getString(StringRes.product_annotaion_shippingInfo_for_type4)
                        )
                    }

                    // Type 4 shows the same label whether or not early booking applies.
                    showPreOrderInfo(
                        context
                            .getString(StringRes.product_shipping_type_specify)
                    )
                }

                // Type 5 ignores isEarlyBooking and needs a ShippingDate; the start and end
                // formatters fill the string's two placeholders in that order.
                5 -> {
                    val shippingDate = major.ShippingDate
                    if (shippingDate != null) {
                        showPreOrderInfo(
                            context
                                .getString(StringRes.product_shipping_type_pre_order)
                        )

                        val startShippingDate = DateFormatter(shippingDate)
                        val endShippingDate = DateFormatter(major.ShippingEndDate)

                        showShippingInfo(
                            context.getString(StringRes.product_annotaion_shippingInfo_for_type5)
                                .format(startShippingDate, endShippingDate)
                        )
                    }
                }

                6 -> {
                    if (isEarlyBooking) {
                        showPreOrderInfo(
                            context
                                .getString(StringRes.product_shipping_type_pre_order)
                        )

                        val descriptionText = getBookingDateText(item)
                        showShippingInfo(descriptionText)
                    } else {
                        val waitingDays = major.ShippingWaitingDays
                        // With no waiting days, only the not-set detail is shown and no type
                        // label.
                        if (waitingDays == null) {
                            showShippingInfo(
                                context.getString(StringRes.product_annotaion_shippingInfo_for_type6_not_set)
                            )
                        } else {
                            showPreOrderInfo(
                                context
                                    .getString(StringRes.product_shipping_type_pre_order)
                            )
                            showShippingInfo(
                                context
                                    .getString(StringRes.product_annotaion_shippingInfo_for_type3_or_type6)
                                    .format(waitingDays)
                            )
                        }
                    }
                }

                7 -> {
                    binding.regularOrderInstructionTitle.visibility = View.VISIBLE
                    binding.productOrderTypeDescription.visibility = View.VISIBLE
                    binding.regularOrderInstructionTitle.text = context.getString(StringRes.product_what_is_regular_order)

                    // Only for the one provider value checked here does the title take the default
                    // text color and 14 sp size, and the "what is this order" link and divider
                    // appear; the link reads itemListener at tap time.
                    if (item.regularOrderProvider == RegularOrderProvider.GameBall) {
                        binding.regularOrderInstructionTitle.setTextColor(context.getColor(ColorRes.cms_text_default_color))
                        binding.regularOrderInstructionTitle.textSize = 14f
                        binding.productOrderTypeDescription.textSize = 12f
                        binding.productOrderTypeDescription.text = context.getString(StringRes.product_regular_order_description_v2)
                        binding.productWhatIsThisOrder.visibility = View.VISIBLE
                        binding.productWhatIsThisOrder.setOnClickListener { itemListener?.onRegularOrderInstructionClick() }
                        binding.productRegularOrderDivider.visibility = View.VISIBLE
                    } else {
                        binding.productRegularOrderDivider.visibility = View.GONE
                        binding.productWhatIsThisOrder.visibility = View.GONE
                        binding.productOrderTypeDescription.textSize = 14f
                        binding.productOrderTypeDescription.text = context.getString(StringRes.product_regular_order_description)

                        // For other providers the label and frequency detail are shown only when
                        // OrderFrequencySelectionDesc exists.
                        if (major.OrderFrequencySelectionDesc != null) {
                            showPreOrderInfo(
                                context
                                    .getString(StringRes.product_shipping_type_regular_order)
                            )

                            showShippingInfo(major.OrderFrequencySelectionDesc)
                        }
                    }
                }

                8 -> {
                    binding.regularOrderInstructionTitle.visibility = View.VISIBLE
                    binding.productOrderTypeDescription.visibility = View.VISIBLE
                    binding.regularOrderInstructionTitle.text = context.getString(StringRes.product_partial_pickup_expire_title)

                    val periodDays: Int = major.PickupPeriodDays

                    // Three outcomes: a negative PickupPeriodDays picks strings that carry no day
                    // count, otherwise presale picks a day-only string, and the rest get a string
                    // with both the carton quantity and the days, each highlighted in red.
                    when {
                        periodDays < 0 -> {
                            when {
                                isPricePreSale -> {
                                    binding.productOrderTypeDescription.text = context
                                        .getString(StringRes.product_partial_pickup_no_expired_date_no_sku_description)
                                }
                                else -> {
                                    val describeStringFormat = context
                                        .getString(StringRes.product_partial_pickup_deadline_description_unlimit)
                                    // Falls back to "0" when there is no first SKU or its
                                    // CartonQty is null.
                                    val amount = item.skuPropertySets.firstOrNull()
                                        ?.CartonQty?.toString() ?: "0"
                                    // The returned index is treated as the offset where amount
                                    // lands in the formatted text, and the span covers amount's
                                    // length from there; first() throws if no index comes back.
                                    val firstIndex = describeStringFormat.findFormatArgIndices(amount).first()
                                    val lastIndex = amount.length + firstIndex

                                    val describeString: String = describeStringFormat.format(amount)
                                    val spannableString = SpannableStringBuilder(describeString)
                                    val colorRed = ContextCompat
                                        .getColor(context, ColorRes.cms_color_regularRed)
                                    val colorSpan = ForegroundColorSpan(colorRed)
                                    spannableString.setSpan(colorSpan, firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    binding.productOrderTypeDescription.text = spannableString
                                }
                            }
                        }
                        isPricePreSale -> {
                            val describeStringFormat = context.getString(StringRes.product_partial_pickup_expire_description_has_sku)
                            val dayUnit: String = context
                                .getString(StringRes.unit_days)
                                .format(periodDays)
                            // If no index is found, the span starts at 0 and covers dayUnit's
                            // length from the start of the text.
                            val dayUnitLocate = describeStringFormat
                                .findFormatArgIndices(dayUnit)
                                .firstOrNull() ?: 0

                            val describeString: String = describeStringFormat.format(dayUnit)
                            val spannableString = SpannableStringBuilder(describeString)
                            val colorRed = context.getColor(ColorRes.cms_color_regularRed)
                            val colorSpan = ForegroundColorSpan(colorRed)
                            spannableString.setSpan(colorSpan, dayUnitLocate, dayUnitLocate + dayUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            binding.productOrderTypeDescription.text = spannableString
                        }
                        else -> {
                            val describeStringFormat = context.getString(StringRes.product_partial_pickup_expire_description_no_sku)
                            val chargeQty: String = if (item.skuPropertySets.isNotEmpty()) {
                                "${item.skuPropertySets[0].CartonQty}"
                            } else {
                                "0"
                            }

                            val dayUnit: String = context
                                .getString(StringRes.unit_days)
                                .format(periodDays)
                            // Destructuring a list into two values needs at least two entries,
                            // otherwise Kotlin's component2 throws; each index starts the red span
                            // over its own argument.
                            val (firstStrLocation, secondStrLocation) = describeStringFormat
                                .findFormatArgIndices(chargeQty, dayUnit)

                            val describeString: String = describeStringFormat.format(chargeQty, dayUnit)
                            val spannableString = SpannableStringBuilder(describeString)

                            val chargeQtyColor = context.getColor(ColorRes.cms_color_regularRed)
                            val chargeQtySpan = ForegroundColorSpan(chargeQtyColor)
                            spannableString.setSpan(chargeQtySpan, firstStrLocation, firstStrLocation + chargeQty.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            val dayUnitColor = context.getColor(ColorRes.cms_color_regularRed)
                            val dayUnitSpan = ForegroundColorSpan(dayUnitColor)
                            spannableString.setSpan(dayUnitSpan, secondStrLocation, secondStrLocation + dayUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            binding.productOrderTypeDescription.text = spannableString
                        }
                    }

                    // The refund title and description are shown for every type 8 item, whatever
                    // the period or presale state.
                    binding.productPartialPickupLimitTitle.visibility = View.VISIBLE
                    binding.productPartialPickupLimitDescription.visibility = View.VISIBLE
                    binding.productPartialPickupLimitTitle.text = context.getString(StringRes.product_partial_pickup_refund_title)
                    binding.productPartialPickupLimitDescription.text = context.getString(StringRes.product_partial_pickup_refund_description)
                }
            }
        }

        val pagerExtension = item.buyerListPagerExtension
        // The click payload is the extension string itself, handed to DispatchClickListener with
        // this holder.
        if (pagerExtension.isNullOrEmpty()) {
            binding.viewholderProductPagerBuyerListTextview.visibility = View.GONE
        } else {
            binding.viewholderProductPagerBuyerListTextview.run {
                setOnClickListener(DispatchClickListener(this@ProductPagerViewHolder, pagerExtension))
                visibility = View.VISIBLE
            }
        }

        val productReviewPreview = item.salePageReviewPreview
        val saleProductId = item.saleProductId

        // The header is shown only when preview is allowed and there is at least one rating, but
        // its star text and review count are set either way.
        if (productReviewPreview.canShowPreview && productReviewPreview.ratingNumber > 0) {
            binding.productReviewHeader.root.visibility = View.VISIBLE
        } else {
            binding.productReviewHeader.root.visibility = View.GONE
        }

        binding.productReviewHeader.productReviewHeaderStarLevel.text = productReviewPreview.averageRatingNumber
            .formatToCurrency(decimalPlace = 1)

        // LinkMovementMethod is required for clickable spans in this TextView to respond to taps.
        binding.productReviewHeader.productReviewHeaderReviewsQty.movementMethod = LinkMovementMethod.getInstance()
        binding.productReviewHeader.productReviewHeaderReviewsQty.text =
            getReviewsQtyText(
                context,
                productReviewPreview.ratingNumber,
                saleProductId.toString(),
                { priceClickCallback?.invoke(saleProductId) },
            )

        val firstMajor = item.majorList.firstOrNull()
        val productType = ProductTypeDef.from(firstMajor?.ProductTypeDef)
        val virtualType = VirtualProductDisplayType.from(firstMajor?.VirtualProductDisplayTypeDef)

        binding.customVirtualProductDescriptionView.run {
            // The description view is shown only for virtual products whose display type is
            // EVoucher or NFT; each type has its own text and more-text callback.
            if (productType == ProductTypeDef.Virtual) {
                when (virtualType) {
                    VirtualProductDisplayType.EVoucher -> {
                        visibility = View.VISIBLE
                        setDescription(context.getString(StringRes.product_e_voucher_direction_description))
                        setOnClickMoreText {
                            itemListener?.onMoreTextClick()
                        }
                    }
                    VirtualProductDisplayType.NFT -> {
                        visibility = View.VISIBLE
                        setDescription(context.getString(StringRes.product_nft_direction_description))
                        setOnClickMoreText {
                            itemListener?.onNFTMoreTextClick()
                        }
                    }
                    else -> visibility = View.GONE
                }
            } else {
                visibility = View.GONE
            }
        }

        val salePageId = item.saleProductId
        val salePageGroups = item.salePageGroups

        binding.salePageGroupLayout.run {
            // Group taps are forwarded unchanged to itemListener, read at tap time.
            setOnGroupItemClickListener { saleProductGroup: SalePageGroup, imageViewRef: IntArray?, position: Int ->
                itemListener?.onSalePageGroupItemClick(saleProductGroup, imageViewRef, position)
            }

            // The group layout gets the product-page layout type, this item's sale product id and
            // its groups.
            salePageGroupRemoteConfig(
                SalePageGroupView.SalePageGroupLayoutType.ProductPage,
                salePageId,
                salePageGroups
            )
        }
    }

    /**
     * Builds the early-booking text from three StockItem fields. EARLY with earlyBookingDay 0 uses
     * the fixed "tomorrow" string, any other day count formats remainingBookingDay, and RANGE
     * formats remainingBookingDay into the range string. The when is used as a value, so a new
     * BookingDateType constant will not compile until it gets a branch here.
     */
    fun getBookingDateText(item: StockItem): String {
        val bookingDateInfo = BookingDateInfo(
            earlyBookingDay = item.earlyBookingDay,
            earlyBookingStartDate = item.earlyBookingStartDate,
            earlyBookingEndDate = item.earlyBookingEndDate
        )

        return when (bookingDateInfo.getBookingDateType()) {
            BookingDateType.EARLY -> {
                if (bookingDateInfo.earlyBookingDay == 0) {
                    context.getString(StringRes.product_booking_date_by_early_description_tomorrow)
                } else {
                    context.getString(StringRes.product_booking_date_by_early_description).format(
                        bookingDateInfo.remainingBookingDay
                    )
                }
            }
            BookingDateType.RANGE -> {
                context.getString(StringRes.product_booking_date_by_range_description).format(
                    bookingDateInfo.remainingBookingDay
                )
            }
        }
    }

    /**
     * Cancels any running fade first, so only one animator drives the indicator alpha. The
     * indicator is shown at once, stays fully visible for 3 seconds, then fades out over 50 ms.
     */
    fun startIndicatorFade() {
        indicatorAnimator?.cancel()
        binding.viewholderProductPagerIndicator.alpha = 1f

        // ObjectAnimator sets the "alpha" property through the view's setAlpha, which View
        // provides.
        indicatorAnimator =
            ObjectAnimator.ofFloat(binding.viewholderProductPagerIndicator, "alpha", 1f, 0f).apply {
                startDelay = 3000
                duration = 50
                start()
            }
    }

    /**
     * Only ever shows the detail view; a null text leaves it visible and empty.
     */
    fun showShippingInfo(descriptionText: String?) {
        binding.viewholderProductPagerShippingInfoTextview.run {
            visibility = View.VISIBLE
            text = descriptionText
        }
    }

    /**
     * Only ever shows the type label view; a null text leaves it visible and empty.
     */
    fun showPreOrderInfo(descriptionText: String?) {
        binding.viewholderProductPagerShippingTypeTextview.run {
            visibility = View.VISIBLE
            text = descriptionText
        }
    }

    /**
     * Clones the root layout's current constraints, changes one anchor and applies the whole set
     * back, so every other constraint, including those set by earlier calls in the same bind,
     * stays as it is. connect replaces whatever that side of the start view was attached to
     * before, so calling it again moves the view rather than adding a second anchor.
     */
    fun connectConstraint(
        startViewId: Int,
        startSide: Int,
        endViewId: Int,
        endSide: Int,
        margin: Int
    ) {
        val startLayoutSet = ConstraintSet()
        startLayoutSet.clone(binding.viewholderProductPagerLayout)

        with(startLayoutSet) {
            connect(startViewId, startSide, endViewId, endSide, margin)
            applyTo(binding.viewholderProductPagerLayout)
        }
    }

    /**
     * Converts with this holder's context display metrics, while bindRow's dpToPxInt calls use
     * AppContextHolder's resources.
     */
    fun dpToPx(dp: Int): Float {
        return dp.dpToPx(context.resources.displayMetrics)
    }
}
