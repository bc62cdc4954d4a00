/*
 * Shows a selling price, a struck-through comparison price and an optional promotion tag, placed
 * once in init by a ConstraintSet chosen from an XML attribute and a feature flag. setPrice and
 * setPriceRange choose which PriceTextGenerator call to make from extraPrice, productGroupType and
 * the tag text. Both then hand the result to applyPriceText, which fills the two text views and
 * shows or hides the tag. The tag starts hidden outside the editor and appears only when
 * applyPriceText gives it non-empty text.
 */
package com.torlanix.product.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import common.Analytics
import app.display.DensityUtils
import common.setStrikeThrough
import config.FeatureConfig
import java.math.BigDecimal
import pricing.PriceText
import pricing.PriceTextGenerator
import productres.R
import views.ViewFinder

@SuppressLint("CustomViewStyleable")
class ProductPriceView @JvmOverloads constructor(
context: Context,
attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Maps the integer nppLabelPosition attribute to a layout choice; fromValue returns null for
     * unknown values, which init turns into Top, so 1 gives End but 5 gives Top.
     */
    enum class LabelPosition(val value: Int){
        Gone(-1), Top(0), End(1);

        companion object {
            fun fromValue(value: Int): LabelPosition? = values().find { it.value == value }
        }
    }

    val priceTextView: TextView by ViewFinder.bindView(
        this,
        R.id.product_price_price_textview
    )

    val suggestPriceTextView: TextView by ViewFinder.bindView(
        this,
        R.id.product_price_suggest_price_textview
    )

    private val priceLabel: PromotionPriceTag by ViewFinder.bindView(
        this,
        R.id.product_card_price_label
    )

    /**
     * Computed on every read: the editor gets the regularRed resource colour directly, while at
     * runtime regularRed is passed to Analytics.getPriceColor and its result is used.
     */
    private val moneyColor: Int
        get() {
            return when {
                this@ProductPriceView.isInEditMode -> {
                    context.getColor(R.color.cms_color_regularRed)
                }
                else -> {
                    Analytics.getInstance().getPriceColor(context.getColor(R.color.cms_color_regularRed))
                }
            }
        }

    /**
     * Assigned in init before setPrice or setPriceRange can be called.
     */
    private lateinit var priceTextGenerator : PriceTextGenerator

    /**
     * Selects between the top-down (inline) and bottom-up constraint layouts built in init; set
     * from FeatureConfig at runtime and forced to true in the editor.
     */
    private var labelInline: Boolean = true

    /**
     * The layout is inflated before any of the bound text views are used.
     */
    init {
        ViewGroup.inflate(context, R.layout.layout_product_price, this)

        priceTextGenerator = PriceTextGenerator(context)

        this.suggestPriceTextView.setStrikeThrough(true)
        this.priceTextView.setTextColor(moneyColor)

        // Dimensions come back in pixels, hence COMPLEX_UNIT_PX below; the defaults are converted
        // from dp first, so 15dp at a density of 2.0 becomes 30px and is not scaled again.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NyProductPriceView)
        val suggestPriceTextSize = typedArray.getDimension(
            R.styleable.NyProductPriceView_nppSuggestPriceTextSize,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15F,
                context.resources.displayMetrics
            )
        )
        suggestPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestPriceTextSize)
        val priceTextSize = typedArray.getDimension(
            R.styleable.NyProductPriceView_nppPriceTextSize,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                17F,
                context.resources.displayMetrics
            )
        )
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
        // Top is the default when the attribute is absent, and also the fallback for values
        // fromValue cannot match.
        val labelPositionValue = typedArray.getInt(
            R.styleable.NyProductPriceView_nppLabelPosition,
            LabelPosition.Top.value
        )
        val labelPosition = LabelPosition.fromValue(labelPositionValue) ?: LabelPosition.Top
        // Recycled only after the last attribute has been read.
        typedArray.recycle()

        labelInline = if(!this@ProductPriceView.isInEditMode) {
            FeatureConfig(context).isLabelInline()
        } else {
            true
        }

        // Starts from an empty set rather than cloning the inflated layout, so each size and
        // connection the three children need is set here. constrainedWidth keeps the WRAP_CONTENT
        // widths inside their constraints so long text cannot push past the edges.
        val constraintSet = ConstraintSet().apply {
            constrainedWidth(R.id.product_card_price_label, true)
            constrainedWidth(R.id.product_price_price_textview, true)
            constrainedWidth(R.id.product_price_suggest_price_textview, true)

            constrainHeight(R.id.product_card_price_label, ConstraintSet.WRAP_CONTENT)
            constrainWidth(R.id.product_card_price_label, ConstraintSet.WRAP_CONTENT)

            constrainHeight(R.id.product_price_price_textview, ConstraintSet.WRAP_CONTENT)
            constrainWidth(R.id.product_price_price_textview, ConstraintSet.WRAP_CONTENT)

            constrainHeight(R.id.product_price_suggest_price_textview, ConstraintSet.WRAP_CONTENT)
            constrainWidth(R.id.product_price_suggest_price_textview, ConstraintSet.WRAP_CONTENT)

            // Inline layout builds downward from the parent's top: the label above the price, or
            // beside it, or hidden, and the comparison price always 4dp under the price.
            if (labelInline) {
                when (labelPosition) {
                    LabelPosition.Top -> {
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        // With both start and end tied to the parent, a bias of 0 keeps the tag at
                        // the start edge instead of centring it.
                        setHorizontalBias(R.id.product_card_price_label, 0f)

                        connect(
                            R.id.product_price_price_textview,
                            ConstraintSet.TOP,
                            R.id.product_card_price_label,
                            ConstraintSet.BOTTOM,
                            dpToPx(4F)
                        )
                    }
                    // Price sits at the top; the tag is placed 8dp after it and centred on it
                    // vertically by tying its top and bottom to the price's top and bottom.
                    LabelPosition.End -> {
                        connect(
                            R.id.product_price_price_textview,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.START,
                            R.id.product_price_price_textview,
                            ConstraintSet.END,
                            dpToPx(8f)
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.TOP,
                            R.id.product_price_price_textview,
                            ConstraintSet.TOP
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.BOTTOM,
                            R.id.product_price_price_textview,
                            ConstraintSet.BOTTOM
                        )
                        // Bias 0 keeps the tag next to the price rather than midway between the
                        // price and the parent's end.
                        setHorizontalBias(R.id.product_card_price_label, 0f)

                    }
                    // The price takes the top slot that the label would otherwise hold.
                    LabelPosition.Gone -> {
                        setVisibility(R.id.product_card_price_label, View.GONE)
                        connect(
                            R.id.product_price_price_textview,
                            ConstraintSet.TOP,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.TOP
                        )
                    }
                    else -> Unit
                }
                // Applies to every label position in the inline layout.
                connect(
                    R.id.product_price_suggest_price_textview,
                    ConstraintSet.TOP,
                    R.id.product_price_price_textview,
                    ConstraintSet.BOTTOM,
                    dpToPx(4F)
                )
            } else {
                // Price sits at the bottom, the suggested price and the label stack above it
                connect(
                    R.id.product_price_price_textview,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                // The comparison price sits 4dp above the price, so the price stays anchored to
                // the bottom edge.
                connect(
                    R.id.product_price_suggest_price_textview,
                    ConstraintSet.BOTTOM,
                    R.id.product_price_price_textview,
                    ConstraintSet.TOP,
                    dpToPx(4F)
                )
                // The label is placed relative to the price and comparison price, which are
                // already fixed above.
                when (labelPosition) {
                    LabelPosition.Top -> {
                        // The tag goes 4dp above the comparison price, topping the upward stack.
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.BOTTOM,
                            R.id.product_price_suggest_price_textview,
                            ConstraintSet.TOP,
                            dpToPx(4F)
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.START,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.START
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        setHorizontalBias(R.id.product_card_price_label, 0f)
                    }
                    // Same side-by-side placement as the inline End case: 8dp after the price and
                    // vertically centred on it.
                    LabelPosition.End -> {
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.TOP,
                            R.id.product_price_price_textview,
                            ConstraintSet.TOP
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.BOTTOM,
                            R.id.product_price_price_textview,
                            ConstraintSet.BOTTOM
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.END,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.END
                        )
                        connect(
                            R.id.product_card_price_label,
                            ConstraintSet.START,
                            R.id.product_price_price_textview,
                            ConstraintSet.END,
                            dpToPx(8F)
                        )
                        setHorizontalBias(R.id.product_card_price_label, 0f)

                    }
                    // Only the visibility is set here; nothing else is connected to the label in
                    // this branch.
                    LabelPosition.Gone -> {
                        setVisibility(R.id.product_card_price_label, View.GONE)
                    }
                    else -> Unit
                }
            }
        }
        // Constraints are applied only once, so later changes to the feature flag or to attributes
        // have no effect on an existing view.
        constraintSet.applyTo(this)
        if (!this@ProductPriceView.isInEditMode) {
            // Hidden at runtime until applyPriceText supplies tag text; in the editor it stays
            // visible for preview.
            priceLabel.visibility = View.GONE
        }
    }

    /**
     * Converts dp to pixels with this view's display metrics; used for the margins in the
     * constraint set.
     */
    fun dpToPx(dp: Float) = DensityUtils.dpToPx(dp, resources.displayMetrics)

    /**
     * JvmOverloads generates Java overloads for the trailing default parameters.
     */
    @JvmOverloads
    fun setPrice(
        price: BigDecimal,
        suggestPrice: BigDecimal?,
        extraPrice: BigDecimal? = null,
        productGroupType: Int? = null,
        promotionPriceTagText: String? = null,
    ) {
        // The base text is used only when extraPrice is set, the group type is exactly 0 and tag
        // text is present; extraPrice and the group type are then left out. Example: extraPrice 5,
        // type 0, tag "Sale" calls getBasePriceText, but type 1 or a null tag calls getPriceText
        // with every value.
        val priceText = if(extraPrice != null && productGroupType != null && productGroupType == 0 && promotionPriceTagText != null) {
            priceTextGenerator.getBasePriceText(
                orgPrice = price,
                price = suggestPrice
            )
        } else {
            priceTextGenerator.getPriceText(
                orgPrice = price,
                price = suggestPrice,
                extraPrice = extraPrice,
                productGroupType = productGroupType
            )
        }
        // Tag text is dropped for any non-null group type other than 0; a null type or 0 passes it
        // through, so type 2 hides the tag.
        applyPriceText(priceText,
            if(productGroupType != null && productGroupType != 0) null else promotionPriceTagText
        )
    }

    fun setPriceRange(
        minPrice: BigDecimal,
        maxPrice: BigDecimal,
        minSuggestPrice: BigDecimal,
        maxSuggestPrice: BigDecimal,
        extraPrice: BigDecimal?,
        productGroupType: Int? = null,
        promotionPriceTagText: String? = null,
    ) {
        // Same condition as setPrice: in that case the range is formatted with extraPrice and the
        // group type both passed as null.
        val priceText = if(extraPrice != null && productGroupType != null && productGroupType == 0 && promotionPriceTagText != null) {
            priceTextGenerator.getPriceRangeText(
                minOrgPrice = minPrice,
                maxOrgPrice = maxPrice,
                minPrice = minSuggestPrice,
                maxPrice = maxSuggestPrice,
                extraPrice = null,
                productGroupType = null
            )
        } else {
            priceTextGenerator.getPriceRangeText(
                minOrgPrice = minPrice,
                maxOrgPrice = maxPrice,
                minPrice = minSuggestPrice,
                maxPrice = maxSuggestPrice,
                extraPrice = extraPrice,
                productGroupType = productGroupType
            )
        }
        applyPriceText(priceText,
            if(productGroupType != null && productGroupType != 0) null else promotionPriceTagText
        )
    }

    /**
     * orgText decides the comparison line: when it is non-null, the second view is shown with that
     * text, and when it is null, the view is hidden. An empty orgText still shows the view. The
     * tag is then shown or hidden by setHideableText.
     */
    fun applyPriceText(priceText: PriceText, promotionPriceTagText: String?) {
        priceTextView.text = priceText.text
        priceText.orgText?.let { strikeText ->
            suggestPriceTextView.visibility = View.VISIBLE
            suggestPriceTextView.text = strikeText
        } ?: run {
            suggestPriceTextView.visibility = View.GONE
        }

        priceLabel.setHideableText(promotionPriceTagText)
    }

    /**
     * Replaces the colour set from moneyColor in init; later price updates do not reset it.
     */
    fun setMainPriceColor(color: Int){
        priceTextView.setTextColor(color)
    }
}
