/*
 * Fills one member card row from an ImageSize item: bind sets the title and code, loads the card
 * image, then shows or hides the barcode, delete, point-transfer and stored-value sections
 * according to the item's flags. Holders are reused, so bind re-applies visibility on each call
 * and clears the barcode, container and delete listeners when those targets are off. Money text
 * goes through formatPrice. formatPrice and the fallback branches need PriceFormatHelper to be
 * initialised first, or checkNotNull throws IllegalStateException.
 */
package membercard.manager

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.viewbinding.MemberCardItemBinding
import app.context.ColorRes
import app.context.DrawableRes
import app.context.StringRes
import config.Analytics
import price.PriceUtils as CurrencyConfigs
import java.math.BigDecimal
import priceformat.PriceValue as ParsedPrice
import priceformat.PriceFormat
import price.PriceFormatHelper
import core.ImageLoader
import utils.PointFormatter

class MemberCardViewHolder(itemView: View) : MemberCardBaseViewHolder(itemView) {

    val context = itemView.context
    val binding = MemberCardItemBinding.bind(itemView)

    /**
     * Callbacks start null until the owner assigns them; the first three take the bound ImageSize
     * item.
     */
    var onCardClick: ((ImageSize) -> Unit)? = null
    var onDeleteClick: ((ImageSize) -> Unit)? = null
    var onTransferClick: ((ImageSize) -> Unit)? = null
    var onCodeClick: ((String) -> Unit)? = null

    override fun bind(data: ImageSize) {
        binding.cardTitle.text = data.cardName
        binding.cardCode.text = data.membershipCardCode

        // Hidden on every bind, and nothing in bind turns them back on.
        binding.defaultCardIcon.visibility = View.GONE
        binding.defaultCardText.visibility = View.GONE

        ImageLoader.getInstance(context)
            .loadImage(data.imageUrl, binding.memberSmallCard, DrawableRes.default_member_card, MemberCardImageListener(this))

        if (data.showBarcode) {
            binding.barcodeGroup.visibility = View.VISIBLE
            // Each MemberCardClickListener gets this holder, the item and an integer that tells
            // the click targets apart (4 here; 0, 2 and 3 below).
            binding.memberCardLayout.setOnClickListener(MemberCardClickListener(this, data, 4))
        } else {
            binding.barcodeGroup.visibility = View.GONE
            binding.memberCardLayout.setOnClickListener(null)
        }

        // Cleared unconditionally, so tapping the container itself does nothing.
        binding.cardContainer.setOnClickListener(null)

        // The default card cannot be deleted: its delete button is hidden and has no listener.
        if (data.isDefault) {
            binding.delete.visibility = View.GONE
            binding.delete.setOnClickListener(null)
        } else {
            binding.delete.visibility = View.VISIBLE
            binding.delete.setOnClickListener(MemberCardClickListener(this, data, 0))
        }

        if (data.showPointTransfer) {
            binding.pointTransferLayout.visibility = View.VISIBLE
            // When transfer is disabled, the row stays visible, but its text turns a fixed literal
            // colour and its listener is removed.
            if (data.isPointTransferEnabled) {
                binding.pointTransferBtn.setTextColor(context.getColor(ColorRes.cms_color_black_20))
                binding.pointTransferArrow.setTextColor(context.getColor(ColorRes.cms_color_black_20))
                binding.pointTransferLayout.setOnClickListener(MemberCardClickListener(this,data,2))
            } else {
                binding.pointTransferBtn.setTextColor(Color.parseColor("#D8D8D8"))
                binding.pointTransferArrow.setTextColor(Color.parseColor("#D8D8D8"))
                binding.pointTransferLayout.setOnClickListener(null)
            }

            // A null point shows "-" through the same string resource instead of a number.
            data.point?.let {
                val point = PointFormatter.format(it)
                binding.point.text = context.getString(
                    StringRes.member_card_point_value,
                    point
                )
            } ?: run {
                binding.point.text = context.getString(
                    StringRes.member_card_point_value,
                    "-"
                )
            }
            applyRegularRedColor(binding.point)

            // Empty unless showPointTransformValue is set. A null or negative value shows "/" plus
            // the currency symbol and "-". Zero and above are formatted, so zero becomes "/" +
            // formatPrice(0).
            binding.pointTransformValue.text = if (data.showPointTransformValue) {
                if (data.pointTransformValue == null || data.pointTransformValue.compareTo(BigDecimal.ZERO) < 0) {
                    val priceFormatHelper = checkNotNull(PriceFormatHelper.instance) {
                        "PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"
                    }
                    "/" + PriceFormat(CurrencyConfigs.toCurrencyConfig(priceFormatHelper.settings.currentCurrency())).symbol + "-"
                } else {
                    "/" + formatPrice(data.pointTransformValue)
                }
            } else ""
        } else {
            binding.pointTransferLayout.visibility = View.GONE
        }

        if (data.showStoredValue) {
            binding.storedValueLayout.visibility = View.VISIBLE

            // A null stored value shows the currency symbol followed by "-" rather than a zero
            // amount.
            data.storedValue?.let {binding.storedValue.text = formatPrice(it)} ?:run{
                val priceFormatHelper = checkNotNull(PriceFormatHelper.instance) {
                    "PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"
                }
                binding.storedValue.text =
                    PriceFormat(CurrencyConfigs.toCurrencyConfig(priceFormatHelper.settings.currentCurrency())).symbol + "-"
            }
            applyRegularRedColor(binding.storedValue)

            // Wired every time the section is shown.
            binding.storedValueLayout.setOnClickListener(MemberCardClickListener(this,data,3))
        } else {
            binding.storedValueLayout.visibility = View.GONE
        }
    }

    fun applyRegularRedColor(view: TextView) {
        // Uses whatever colour Analytics returns when it is given the cms_color_regularRed
        // resource colour.
        view.setTextColor(Analytics.getInstance().getRegularRedColor(view.context.getColor(ColorRes.cms_color_regularRed)))
    }

    fun formatPrice(price: BigDecimal?): String {
        val priceFormat = PriceFormat(
            CurrencyConfigs.toCurrencyConfig(
                checkNotNull(PriceFormatHelper.instance) {
                    "PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"
                }.settings.currentCurrency()
            )
        )
        // A null price is formatted as zero.
        val amount = price ?: BigDecimal.ZERO
        val settings = checkNotNull(PriceFormatHelper.instance) {
            "PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"
        }.settings
        // The rate for the current currency comes from CurrencyConfigs.getRate, and
        // showCurrencySymbol is switched on before toString builds the text.
        val parsedPrice = ParsedPrice(priceFormat, amount, CurrencyConfigs.getRate(settings, settings.currentCurrency()))
        parsedPrice.showCurrencySymbol = true
        return parsedPrice.toString()
    }
}
