/*
 * Binds a MemberCardItem into up to three member-card rows: loyalty points (with an optional
 * points-to-dollars amount), stamp points and the favorite store. Each row is shown or hidden by a
 * flag, and a null point value is shown as "-" inside the same format string. Row clicks go
 * through RowClickListener, where type 0 opens the loyalty point route, 1 opens the favorite store
 * picker and 2 falls to the stamp point page. Listeners are set again on every bind. When
 * points-to-dollars is shown, PriceFormatHelper must already be initialized or binding throws
 * IllegalStateException.
 */
package app.brivanor

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.torlanix.data.model.brivanor.FavoriteLocation
import listeners.ClickListener
import listitem.ListItem
import model.MemberCardItem
import price.PriceUtils
import priceformat.PriceFormat
import price.PriceFormatHelper
import priceformat.PriceValue
import resources.R
import theme.ThemeColorHelper
import util.ClickUtils
import utils.PointFormatter
import viewbinding.MemberCardBinding
import viewholder.BaseViewHolder
import java.math.BigDecimal

@StabilityInferred(parameters = 0)
class MemberCardViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    /**
     * Bound once per holder from itemView and reused on every bindData call.
     */
    val binding: MemberCardBinding = MemberCardBinding.bind(itemView)

    val context: Context = itemView.context

    override fun bindData(data: ListItem, position: Int) {
        // Items that are not MemberCardItem are ignored, leaving the previous content in place.
        if (data !is MemberCardItem) return

        val loyaltyPointValue = data.loyaltyPoint

        if (data.settings.IsShowLoyaltyPointInfo) {
            binding.apply {
                loyaltyPointGroup.visibility = View.VISIBLE
                // Using the same format string for null and real values keeps the row's layout the
                // same; a missing value just prints "-".
                loyaltyPoint.text = if (loyaltyPointValue == null) {
                    context.getString(
                        R.string.member_card_point_value,
                        "-"
                    )
                } else {
                    context.getString(
                        R.string.member_card_point_value,
                        PointFormatter.format(loyaltyPointValue)
                    )
                }
                setRedTextColor(loyaltyPoint)
                // Type 0 makes RowClickListener navigate to LoyaltyPointRoute.
                ClickUtils.setOnClickListener(
                    loyaltyPointGroup,
                    RowClickListener(this@MemberCardViewHolder, 0)
                )

                val pointsToDollarsValue = data.pointsToDollars
                // This check is nested in the loyalty branch, so the points-to-dollars flag only
                // matters when loyalty info is shown.
                if (data.settings.isShowPointsToDollars) {
                    pointsToDollars.visibility = View.VISIBLE
                    pointsToDollars.text =
                        if (pointsToDollarsValue != null && pointsToDollarsValue.compareTo(BigDecimal.ZERO) >= 0) {
                            // Each access to PriceFormatHelper.instance throws
                            // IllegalStateException if it was never initialized, aborting this
                            // bind.
                            val priceFormat = PriceFormat(
                                PriceUtils.getCurrencyConfig(
                                    (PriceFormatHelper.instance
                                        ?: throw IllegalStateException("PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"))
                                        .currency.currencyType
                                )
                            )
                            val currency = (PriceFormatHelper.instance
                                ?: throw IllegalStateException("PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"))
                                .currency
                            val priceValue = PriceValue(
                                priceFormat,
                                pointsToDollarsValue,
                                PriceUtils.getExchangeRate(currency, currency.currencyType)
                            )
                            priceValue.showSign = true
                            // The text becomes "/" followed by the PriceValue's string form, with
                            // its sign shown.
                            StringBuilder().append('/').append(priceValue).toString()
                        } else {
                            // No usable amount: show the currency symbol followed by a dash
                            val dollarSign = PriceFormat(
                                PriceUtils.getCurrencyConfig(
                                    (PriceFormatHelper.instance
                                        ?: throw IllegalStateException("PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()"))
                                        .currency.currencyType
                                )
                            ).symbol
                            // For example, a null amount gives "/", then the currency symbol, then
                            // "-".
                            StringBuilder().append('/').append(dollarSign).append('-').toString()
                        }
                } else {
                    pointsToDollars.visibility = View.GONE
                }
            }
        } else {
            binding.loyaltyPointGroup.visibility = View.GONE
        }

        binding.apply {
            // Unlike the other rows, this flag comes from the item itself and not from its
            // settings.
            if (data.isShowStampPoint) {
                val stampPointValue = data.stampPoint
                stickerPointGroup.visibility = View.VISIBLE
                stickerPoint.text =
                    if (stampPointValue == null) {
                        context.getString(R.string.member_stamp_point_unit, "-")
                    } else {
                        context.getString(
                            R.string.member_stamp_point_unit,
                            PointFormatter.format(stampPointValue)
                        )
                    }
                setRedTextColor(stickerPoint)
                // Type 2 has no case of its own in RowClickListener, so it takes the else branch
                // to the stamp point page.
                ClickUtils.setOnClickListener(
                    stickerPointGroup,
                    RowClickListener(this@MemberCardViewHolder, 2)
                )
            } else {
                stickerPointGroup.visibility = View.GONE
            }
        }

        // This is null when either vipMemberInfo or its favoriteLocation is missing.
        val favoriteLocation: FavoriteLocation? = data.vipMemberInfo?.favoriteLocation

        binding.apply {
            if (data.settings.IsEnableFavoriteLocation) {
                favStoreGroup.visibility = View.VISIBLE
                // A missing location or a null or empty name shows the blue "choose store" prompt,
                // and type 1 opens FavoriteStorePicker.
                if (favoriteLocation == null || favoriteLocation.name.isNullOrEmpty()) {
                    favStoreName.setText(R.string.member_zone_choose_store)
                    favStoreName.setTextColor(context.getColor(R.color.cms_color_regularBlue))
                    favStoreArrow.setTextColor(context.getColor(R.color.cms_color_regularBlue))
                    ClickUtils.setOnClickListener(
                        favStoreGroup,
                        RowClickListener(this@MemberCardViewHolder, 1)
                    )
                } else {
                    // With a named store the text turns black, and a ClickListener carrying the
                    // location replaces the chooser listener.
                    favStoreName.text = favoriteLocation.name
                    val textColor = context.getColor(R.color.cms_color_black)
                    favStoreName.setTextColor(textColor)
                    favStoreArrow.setTextColor(textColor)
                    ClickUtils.setOnClickListener(
                        favStoreGroup,
                        ClickListener(
                            favoriteLocation, this@MemberCardViewHolder
                        )
                    )
                }
            } else {
                favStoreGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Applies the same theme-resolved red as the hint row, and resolves it again on each call.
     */
    fun setRedTextColor(view: TextView) {
        view.setTextColor(
            ThemeColorHelper.getInstance().resolveColor(view.context.getColor(R.color.cms_color_regularRed))
        )
    }
}
