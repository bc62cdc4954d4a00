/*
 * Binds a PromotionDiscountSection: it sets the title and an optional subtitle badge, keeps only
 * the promotions whose time window contains the current time, and shows the first one's name. The
 * "more" group is hidden only when exactly one promotion is running; otherwise it is shown with a
 * navigation listener. When a promotion is shown, showPromotion also makes the whole row clickable
 * for that promotion.
 */
package app.brivanor

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.torlanix.data.model.promotion.discount.PromotionDiscountItem
import listeners.ClickListener
import listitem.ListItem
import model.PromotionDiscountSection
import promotion.PromotionModel
import unnamed.NavigationClickListener
import util.ClickUtils
import app.viewbinding.MemberItemBinding
import viewholder.BaseViewHolder

@StabilityInferred(parameters = 0)
class PromotionDiscountViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    val binding: MemberItemBinding = MemberItemBinding.bind(itemView)

    val promotionModel by lazy { PromotionModel() }

    override fun bindData(data: ListItem, pos: Int) {
        // Items of any other type are ignored.
        if (data !is PromotionDiscountSection) return

        val title = data.title
        binding.titleText.text = title
        val subtitle = data.subtitle
        binding.iconPrimary.apply {
            // An empty subtitle hides the badge instead of showing a blank one.
            if (subtitle.isNotEmpty()) {
                text = subtitle
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        val promotionDiscount = data.promotionDiscount

        binding.apply {
            iconNav.visibility = View.VISIBLE
            val promotionList = promotionDiscount.data.promotionList
            // Keep only promotions that are currently running
            val validPromotionList = ArrayList<PromotionDiscountItem>()
            // Both comparisons are strict, so only promotions with start < now < end are kept; a
            // promotion starting or ending at exactly this millisecond is dropped. The clock is
            // read separately for each bound.
            for (promotion in promotionList) {
                if (promotion.endDateTime.timeLong > System.currentTimeMillis() &&
                    promotion.startDateTime.timeLong < System.currentTimeMillis()
                ) {
                    validPromotionList.add(promotion)
                }
            }
            // Exactly one running promotion means there is nothing more to list, so the "more"
            // group is hidden.
            if (validPromotionList.size == 1) {
                showPromotion(validPromotionList.first())
                promotionMoreGroup.visibility = View.GONE
            } else {
                // With two or more promotions, the first in list order is shown. With none,
                // subtitleText and the row's click listener keep whatever an earlier bind set,
                // while "more" is still shown.
                validPromotionList.firstOrNull()?.let { showPromotion(it) }
                promotionMoreGroup.visibility = View.VISIBLE
                ClickUtils.setOnClickListener(
                    promotionMoreGroup,
                    NavigationClickListener(this@PromotionDiscountViewHolder)
                )
            }
        }
    }

    fun showPromotion(promotion: PromotionDiscountItem) {
        binding.apply {
            subtitleText.visibility = View.VISIBLE
            subtitleText.text = promotion.name
        }
        // Replaces any earlier row listener, so the row click follows the promotion bound last.
        itemView.setOnClickListener(
            ClickListener(this, promotion)
        )
    }

}
