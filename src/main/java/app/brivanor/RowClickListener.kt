package app.brivanor

import android.view.View
import di.Injector
import router.RouteFactory
import routing.RouteNavigator
import routes.LoyaltyPointRoute
import store.FavoriteStorePicker

/**
 * Click handler for the member card rows.
 * type 0: loyalty points, 1: choose a favorite store, anything else: stamp points.
 */
class RowClickListener(
    val holder: MemberCardViewHolder,
    val type: Int
) : View.OnClickListener {
    /**
     * Type 0 opens the loyalty point route, type 1 opens the store picker, and every other value
     * opens the stamp point page.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                RouteNavigator.from(LoyaltyPointRoute.instance).navigate(holder.context, null)
            }
            1 -> {
                (Injector.get(null) as FavoriteStorePicker).open(holder.itemView.context)
            }
            else -> {
                RouteFactory.create("com.torlanix.base.router.args.StampPointPageWebFragment").navigate(holder.context, null)
            }
        }
    }
}
