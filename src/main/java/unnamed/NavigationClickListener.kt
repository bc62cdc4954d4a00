package unnamed

import android.view.View
import app.brivanor.PromotionDiscountViewHolder
import router.RouteFactory

class NavigationClickListener private constructor(private val open: (View) -> Unit) : View.OnClickListener {
    /** The promotion section's "more": the list of the shop's promotions. */
    constructor(holder: PromotionDiscountViewHolder) : this({ RouteFactory.create("com.torlanix.base.router.args.MemberZonePromotionList").navigate(it.context, null) })

    override fun onClick(v: View) = open(v)
}
