/*
 * Builds a click handler for a favourite store row or a promotion row. Each constructor fixes a
 * route name and one integer argument, and a click builds that route and navigates to it.
 */
package listeners

import android.view.View
import androidx.core.os.bundleOf
import app.brivanor.MemberCardViewHolder
import app.brivanor.PromotionDiscountViewHolder
import com.torlanix.data.model.brivanor.FavoriteLocation
import com.torlanix.data.model.promotion.discount.PromotionDiscountItem
import router.RouteFactory

/** Opens the page of a member zone row's subject. */
class ClickListener private constructor(private val route: String, private val args: Pair<String, Int>) : View.OnClickListener {
    /** The favourite store's page. */
    constructor(location: FavoriteLocation, holder: MemberCardViewHolder) : this("com.torlanix.base.router.args.MemberZoneFavoriteStore", "locationId" to location.id)

    /** The promotion's page. */
    constructor(holder: PromotionDiscountViewHolder, promotion: PromotionDiscountItem) : this("com.torlanix.base.router.args.MemberZonePromotion", "promotionId" to promotion.id)

    /**
     * The single pair becomes the bundle; for the favourite store route, that is locationId with
     * the store's id.
     */
    override fun onClick(v: View) = RouteFactory.create(route, bundleOf(args)).navigate(v.context, null)
}
