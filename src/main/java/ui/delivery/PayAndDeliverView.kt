/*
 * Builds a vertical list of payment, shipping, overseas, expandable, title and divider rows inside
 * a supplied LinearLayout, appending each row in the order its add method is called. The payment,
 * shipping and overseas titles and the expandable description pass through the same currency regex
 * and PriceFormatter.currencyTransform. Payment and shipping rows show a promotion only while the
 * matching setting's end time is still ahead, filled in by bindPromoTag. Expandable rows get a
 * type-2 DeliveryOptionClickListener that calls back into collapseOthers, and overseas rows get a
 * listener that reads mContext, so both listeners keep a reference to this view.
 */
package ui.delivery

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import app.click.DispatchClickListener
import app.context.AppContextHolder
import app.context.R
import app.display.DensityUtils
import theme.ThemeSelector
import core.ImageLoader
import app.image.listener.ImageLoadListener
import e7.PayType
import app.price.PriceFormatter
import app.util.DisplayUtils
import app.viewbinding.ProductDeliverypaymentShippingBinding
import com.torlanix.data.model.salepagev2info.PayProfileType
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail
import com.torlanix.product.deliverypayment.AlignedTypefaceSpan
import ui.delivery.item.ExpandableItemView
import ui.delivery.item.PayAndDeliverItemView

class PayAndDeliverView(
    private val mLinear: LinearLayout,
    val mContext: Context,
    val mStrategy: PayAndDeliverStrategy
) {
    /**
     * Created once from mContext and reused to inflate every row layout.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    companion object {
        // Wraps the whole of iconString in a span that draws it with the icon font from the app's
        // assets, sized to baselineText's line height so the glyph lines up with that text; text
        // typed at either edge is not absorbed into the span.
        fun createIconSpan(
            iconString: String,
            baselineText: TextView,
            context: Context,
        ): SpannableStringBuilder {
            val typeface = Typeface.createFromAsset(context.assets, "fonts/iconEditor.ttf")
            val spannableStringBuilder = SpannableStringBuilder(iconString)
            spannableStringBuilder.setSpan(
                AlignedTypefaceSpan(iconString, typeface, baselineText.lineHeight),
                0,
                iconString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableStringBuilder
        }
    }

    init {
        // Animates size changes of existing children, such as an item expanding or collapsing, not
        // just adds and removes; mLinear must already carry a LayoutTransition, otherwise this
        // call throws a NullPointerException.
        mLinear.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * Appends a full-width divider drawn from a background drawable.
     */
    @VisibleForTesting
    fun addDivider() {
        val divider = android.widget.ImageView(mContext)
        divider.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        divider.setBackgroundResource(R.drawable.line_listview_common)
        mLinear.addView(divider)
    }

    /**
     * The icon is a local drawable unless paymentIconUrl is given, in which case the image loader
     * fetches it, also receiving drawableRes, and its outcome is ignored. The promotion block uses
     * the first display setting whose payTypeDef maps to the same PayType.
     */
    fun addPaymentItem(
        drawableRes: Int,
        customTitle: String?,
        payType: PayType?,
        shopPayTypeDisplaySettingDetail: List<ShopPayTypeDisplaySettingDetail>,
        paymentIconUrl: String? = null,
    ) {
        if (mInflater != null) {
            val view = mInflater.inflate(R.layout.product_deliverypayment_payment, null)
            val paymentTitleTxt = view.findViewById<TextView>(R.id.paymentTitle)
            val paymentImage = view.findViewById<ImageView>(R.id.paymentImage)
            val promoTag = view.findViewById<TextView>(R.id.paymentPromotionTag)
            val promoMsg = view.findViewById<TextView>(R.id.paymentPromotionMessage)

            if (paymentIconUrl == null) {
                paymentImage.setImageResource(drawableRes)
            } else {
                ImageLoader.getInstance(mContext).load(
                    paymentIconUrl,
                    paymentImage,
                    drawableRes,
                    NoOpImageCallback()
                )
            }

            // A null or empty title gives an empty string; otherwise each price match is rewritten
            // by currencyTransform, and any exception blanks the whole title instead of showing
            // the raw text.
            paymentTitleTxt.text =
                if (customTitle == null || customTitle.isEmpty())
                    ""
                else
                    try {
                        // Group 1 is the prefix NT$, RM or HK$; group 2 is an optional space plus
                        // digits, commas and dots ending in a digit, so in "HK$12." only "HK$12"
                        // matches and the trailing dot stays.
                        Regex("(NT\\$|RM|HK\\$)( ?[\\d,.]*[\\d])")
                            .replace(
                                customTitle,
                                PriceFormatter.currencyTransform
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

            val detailSetting: ShopPayTypeDisplaySettingDetail? = shopPayTypeDisplaySettingDetail
                .firstOrNull { payType == PayType.from(it.payTypeDef) }

            // The end time is compared with System.currentTimeMillis(); a passed end time or no
            // matching setting hides tag and message with GONE so they take no space.
            if (detailSetting != null &&
                detailSetting.displayEndDateTime.timeLong > System.currentTimeMillis()
            ) {
                promoTag.visibility = View.VISIBLE
                promoMsg.visibility = View.VISIBLE
                bindPromoTag(
                    promoTag,
                    promoMsg,
                    detailSetting.displayText,
                    detailSetting.colorCode,
                    detailSetting.linkUrl
                )
            } else {
                promoTag.visibility = View.GONE
                promoMsg.visibility = View.GONE
            }

            mLinear.addView(view)
        }
    }

    /**
     * The icon and title are set directly, so unlike the other rows the title skips the currency
     * regex; the profile description is price-formatted and its declaration becomes the expandable
     * body.
     */
    fun addExpandableItem(
        @DrawableRes drawableRes: Int,
        customTitle: String,
        payType: PayProfileType?,
        shopPayTypeDisplaySettingDetail: ShopPayTypeDisplaySettingDetail?,
    ) {
        val expandableView = ExpandableItemView(mContext)
        expandableView.icon.setImageResource(drawableRes)
        expandableView.title.text = customTitle

        // Runs only when the profile and its description are non-null, otherwise descriptionText
        // keeps its existing visibility; an empty description is shown blank but VISIBLE.
        payType?.description?.run {
            expandableView.descriptionText.visibility = View.VISIBLE
            expandableView.descriptionText.text =
                if (this.isEmpty())
                    ""
                else
                    try {
                        Regex("(NT\\$|RM|HK\\$)( ?[\\d,.]*[\\d])").replace(this, PriceFormatter.currencyTransform)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
        }

        expandableView.expandableContent.run {
            text = ExpandableItemView.createContentText(context, payType?.declaration ?: "")
            // Lets clickable spans in the declaration respond to taps; a null declaration gives
            // empty content.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Same end-time rule as the other rows, but the item view shows or hides its own promotion
        // widgets.
        if (shopPayTypeDisplaySettingDetail != null &&
            shopPayTypeDisplaySettingDetail.displayEndDateTime.timeLong > System.currentTimeMillis()
        ) {
            expandableView.showPromotion(
                shopPayTypeDisplaySettingDetail.displayText,
                shopPayTypeDisplaySettingDetail.colorCode,
                shopPayTypeDisplaySettingDetail.linkUrl
            )
        } else {
            expandableView.hidePromotion()
        }

        expandableView.setIsExpandable(true)
        // Type 2 is in DeliveryOptionClickListener's collapse range, so tapping this item calls
        // collapseOthers with it.
        expandableView.setOnClickListener(
            DeliveryOptionClickListener(
                this,
                2
            )
        )

        mLinear.addView(expandableView)
    }

    fun addShippingItem(
        customTitle: String?,
        @DrawableRes drawableRes: Int,
        shopShippingTypeDisplaySettingDetail: ShopShippingTypeDisplaySettingDetail?
    ) {
        if (mInflater != null) {
            // Inflated against mLinear so its layout params apply, but attached only by the
            // addView below.
            val view: View = mInflater.inflate(R.layout.product_deliverypayment_shipping, mLinear, false)
            val binding = ProductDeliverypaymentShippingBinding.bind(view)
            binding.paymentTitle.text =
                if (customTitle == null || customTitle.isEmpty())
                    ""
                else try {
                    Regex("(NT\\$|RM|HK\\$)( ?[\\d,.]*[\\d])")
                        .replace(customTitle, PriceFormatter.currencyTransform)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            binding.paymentImage.setImageResource(drawableRes)

            if (shopShippingTypeDisplaySettingDetail != null &&
                shopShippingTypeDisplaySettingDetail.displayEndDateTime.timeLong > System.currentTimeMillis()
            ) {
                binding.paymentPromotionTag.visibility = View.VISIBLE
                binding.paymentPromotionMessage.visibility = View.VISIBLE
                // No link is passed, so shipping promotions never get the trailing icon or a click
                // handler.
                bindPromoTag(
                    binding.paymentPromotionTag,
                    binding.paymentPromotionMessage,
                    shopShippingTypeDisplaySettingDetail.displayText,
                    shopShippingTypeDisplaySettingDetail.colorCode,
                    null
                )
            } else {
                binding.paymentPromotionTag.visibility = View.GONE
                binding.paymentPromotionMessage.visibility = View.GONE
            }

            mLinear.addView(view)
        }
    }

    /**
     * Overseas rows have no promotion; tapping the row opens the overseas shipping page for
     * shopId.
     */
    fun addOverseasItem(customTitle: String?, @DrawableRes drawableRes: Int, shopId: Int, isEnableCheckOut: Boolean) {
        if (mInflater != null) {
            val view = mInflater.inflate(R.layout.product_deliverypayment_shipping_oversea, mLinear, false)
            view.setOnClickListener(
                OverseaShippingClickListener(shopId, isEnableCheckOut, this)
            )
            val paymentTitle = view.findViewById<TextView>(R.id.paymentTitle)

            paymentTitle.text =
                if (customTitle == null || customTitle.isEmpty())
                    ""
                else
                    try {
                        Regex("(NT\\$|RM|HK\\$)( ?[\\d,.]*[\\d])")
                            .replace(customTitle, PriceFormatter.currencyTransform)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
            val paymentImage = view.findViewById<ImageView>(R.id.paymentImage)
            paymentImage.setImageResource(drawableRes)

            mLinear.addView(view)
        }
    }

    @VisibleForTesting
    fun addTitleRow(titleRes: Int) {
        val titleRow = RelativeLayout(mContext)
        titleRow.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleRow.setBackgroundColor(Color.WHITE)

        val titleRowTxt = TextView(mContext)
        val titleRowLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleRowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        titleRowTxt.layoutParams = titleRowLayoutParams
        titleRowTxt.text = mContext.getString(titleRes)
        titleRowTxt.textSize = 11.0f
        titleRowTxt.setTextColor(mContext.getColor(R.color.pay_and_deliver_tag))
        titleRowTxt.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        titleRow.addView(titleRowTxt)

        // Left padding 16dp, top and bottom 8dp, right none, each converted to pixels.
        titleRow.setPadding(
            DensityUtils.dpToPx(16f, AppContextHolder.getResources().displayMetrics),
            DisplayUtils.dpToPx(8f),
            0,
            DensityUtils.dpToPx(8f, AppContextHolder.getResources().displayMetrics)
        )
        mLinear.addView(titleRow)
    }

    /**
     * Collapses each PayAndDeliverItemView child of mLinear except the clicked one; dividers and
     * title rows are plain ImageView and RelativeLayout instances and are skipped.
     */
    fun collapseOthers(view: View) {
        for (i in 0 until mLinear.childCount) {
            val childView: View = mLinear.getChildAt(i)
            if (childView is PayAndDeliverItemView && childView != view) {
                childView.collapse()
            }
        }
    }

    /**
     * First setting whose payTypeDef equals the key ignoring case, or null; a null key matches
     * only an entry whose payTypeDef is also null.
     */
    fun findPayType(payTypeDef: String?, list: List<ShopPayTypeDisplaySettingDetail>) =
        list.firstOrNull { payTypeDef.equals(it.payTypeDef, true) }

    /**
     * Same case-insensitive first-match lookup over pay profiles by payProfileTypeDef.
     */
    fun findProfileType(payProfileTypeDef: String?, list: List<PayProfileType>) =
        list.firstOrNull { payProfileTypeDef.equals(it.payProfileTypeDef, true) }

    /**
     * Two or more entries fill tag and message from the first two, one entry sets only the tag,
     * and an empty list leaves both texts as they were. Example: ["Promo", "Save 50"] with a link
     * and "#E53935" gives tag "Promo" on that red background and message "Save 50" plus the icon
     * glyph in red.
     */
    fun bindPromoTag(
        promoTag: TextView,
        promoMsg: TextView,
        displayText: List<String>,
        colorCode: String?,
        linkUrl: String?
    ) {
        if (displayText.size >= 2) {
            promoTag.text = displayText[0]
            promoMsg.text = displayText[1]
            // A non-empty link appends the icon span and makes the message tappable, dispatching
            // the link through DispatchClickListener.
            if (!linkUrl.isNullOrEmpty()) {
                val iconText = mContext.getString(R.string.icon_common_right)
                promoMsg.append(createIconSpan(iconText, promoMsg, mContext))
                promoMsg.setOnClickListener(
                    DispatchClickListener(this, linkUrl) // 前往連結網址
                )
            }
        } else if (displayText.size >= 1) {
            promoTag.text = displayText[0]
        }
        // A colour code failing isValidColorCode leaves the layout's own colours; a valid one
        // fills the tag background and tints the message text.
        if (ThemeSelector.isValidColorCode(colorCode)) {
            promoTag.setBackgroundColor(Color.parseColor(colorCode))
            promoMsg.setTextColor(Color.parseColor(colorCode))
        }
    }

    /**
     * Image load listener that discards both success and error.
     */
    class NoOpImageCallback : ImageLoadListener {
        override fun onSuccess() {}
        override fun onError(t: Exception) {}
    }
}
