/*
 * Holds the view holder base, the image error fallback, the click dispatcher and the title setter
 * for the member card manager list. Each click listener is built for one holder, one card and one
 * action code. It forwards to the matching nullable callback on the holder, and does nothing when
 * that callback is unset.
 */
package membercard.manager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.context.DrawableRes
import app.context.StringRes
import app.image.ImageLoadCallback
import com.torlanix.base.views.appcompat.ActionBarFragment

abstract class MemberCardBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: ImageSize)
}

/** A card picture that fails to load shows the default card. */
class MemberCardImageListener(private val holder: MemberCardViewHolder) : ImageLoadCallback {
    override fun onSuccess() = Unit

    /**
     * Any load failure, whatever the exception, swaps in the bundled default card drawable.
     */
    override fun onError(e: Exception?) = holder.binding.memberSmallCard.setImageResource(DrawableRes.default_member_card)
}

/** [action]: 4 the card, 0 its menu, 2 moving its points, 3 its stored value. */
class MemberCardClickListener(private val holder: MemberCardViewHolder, private val data: ImageSize, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Example: action 3, or any number other than 4, 0 and 2, passes only the card code to
        // onCodeClick.
        when (action) {
            4 -> holder.onCardClick?.invoke(data)
            0 -> holder.onDeleteClick?.invoke(data)
            2 -> holder.onTransferClick?.invoke(data)
            else -> holder.onCodeClick?.invoke(data.membershipCardCode)
        }
    }
}

/** The member card manager's top bar: its title on the action bar. */
object TopBarView {
    fun show(fragment: ActionBarFragment) = fragment.setActionBarTitle(StringRes.member_card_manager_title)
}
