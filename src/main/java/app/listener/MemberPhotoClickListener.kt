/*
 * Works in one of two modes, chosen by the constructor. Without a photo URL, a tap opens the
 * consumption records; with one, it builds a dialog listing the photo options. Each option's
 * listener gets the dialog, the holder and the option's index.
 */
package app.listener

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.brivanor.MemberCardViewHolder2
import app.brivanor.PhotoOptionClickListener
import app.brivanor.model.MemberCardItem
import app.context.StringRes
import brivanor.consume.ConsumeRecords
import router.RouteFactory

/** The member photo: a menu to delete (when there is a photo), take or pick one. */
class MemberPhotoClickListener(private val holder: MemberCardViewHolder2, private val photoUrl: String?, private val item: MemberCardItem? = null) : View.OnClickListener {
    /** The accumulated spending: opens the member's consumption records. */
    constructor(holder: MemberCardViewHolder2, item: MemberCardItem) : this(holder, null, item)

    override fun onClick(v: View) {
        // A null URL means consumption mode, which needs the item: the secondary constructor
        // supplies it, and without it !! throws.
        if (photoUrl == null) return RouteFactory.create("com.torlanix.base.router.args.MemberZoneConsumeRecord", ConsumeRecords.args(holder, item!!)).navigate(v.context, null)
        val options = LinearLayout(v.context).apply { orientation = LinearLayout.VERTICAL }
        val dialog = AlertDialog.Builder(v.context).setView(options).create()
        // Indices 0, 1 and 2 are delete, take and pick. Delete is left out when the URL is empty,
        // but the others keep their indices, so take is always 1.
        listOf(StringRes.member_photo_delete, StringRes.member_photo_take, StringRes.member_photo_pick).forEachIndexed { i, text ->
            if (i > 0 || photoUrl.isNotEmpty()) options.addView(TextView(v.context).apply {
                setText(text)
                // The padding is in raw pixels, not dp.
                setPadding(64, 40, 64, 40)
                setOnClickListener(PhotoOptionClickListener(dialog, holder, i))
            })
        }
        dialog.show()
    }
}
