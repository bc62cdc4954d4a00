/*
 * Only a CardItem with a non-empty image URL changes the picture; other data leaves the view as it
 * was. Its itemView must be a MemberCardView.
 */
package app.brivanor

import android.view.View
import com.torlanix.ui.MemberCardView
import listitem.ListItem
import viewholder.BaseViewHolder
import zonemodels.CardItem

/** The big member card: the card's picture, or the default one; a tap shows the member bar code. */
class BigCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
    override fun bindData(data: ListItem, pos: Int) {
        if (data is CardItem && data.imageUrl.isNotEmpty()) (itemView as MemberCardView).setCardImg(data.imageUrl)
    }
}
