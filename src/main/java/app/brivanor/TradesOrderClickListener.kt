/*
 * Builds the member orders route by name on each click and navigates with the holder's context and
 * no arguments.
 */
package app.brivanor

import android.view.View
import router.RouteFactory

/** The orders button: opens the member's orders. */
class TradesOrderClickListener(private val holder: DeliveryStatusViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) = RouteFactory.create("com.torlanix.base.router.args.MyTradesOrder").navigate(holder.context, null)
}
