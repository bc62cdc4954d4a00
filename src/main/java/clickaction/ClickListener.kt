package clickaction

import android.view.View
import brivanor.pointtransfer.CardPointTransferItemWrapper
import brivanor.pointtransfer.PointTransferViewHolder

/** A click that runs its action; each caller has its constructor. */
class ClickListener private constructor(private val action: () -> Unit) : View.OnClickListener {
    /** Tells the holder's listener its item was chosen. */
    constructor(holder: PointTransferViewHolder, item: CardPointTransferItemWrapper) : this({ holder.clickListener?.invoke(item) })

    override fun onClick(v: View) = action()
}
