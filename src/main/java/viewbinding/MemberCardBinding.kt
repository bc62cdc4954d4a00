/*
 * Holds the views of one loyalty card row, each looked up once by id when the binding is built, so
 * callers read fields instead of searching the view tree on every bind. Point, sticker and
 * favourite-store parts each have a group view next to their text views. bind only wraps the
 * constructor as a static method that Java callers can reach.
 */
package viewbinding

import android.view.View
import android.widget.TextView
import app.context.IdRes

/** The views of member_zone_loyalty_info_item. */
class MemberCardBinding(val root: View) {
    val loyaltyPointGroup: View = root.findViewById(IdRes.loyalty_point_group)
    val loyaltyPoint: TextView = root.findViewById(IdRes.loyalty_point)
    val pointsToDollars: TextView = root.findViewById(IdRes.points_to_dollars)
    val stickerPointGroup: View = root.findViewById(IdRes.sticker_point_group)
    val stickerPoint: TextView = root.findViewById(IdRes.sticker_point)
    val favStoreGroup: View = root.findViewById(IdRes.fav_store_group)
    val favStoreName: TextView = root.findViewById(IdRes.fav_store_name)
    val favStoreArrow: TextView = root.findViewById(IdRes.fav_store_arrow)

    companion object {
        @JvmStatic fun bind(view: View) = MemberCardBinding(view)
    }
}
