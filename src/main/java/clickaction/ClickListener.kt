/*
 * A single View.OnClickListener whose private action is built by whichever public constructor is
 * used. Each click source therefore needs only its own constructor.
 */
package clickaction

import android.view.View
import brivanor.pointtransfer.CardPointTransferItemWrapper
import brivanor.pointtransfer.PointTransferViewHolder
import com.torlanix.data.model.cms.model.data.CmsProduct

/** A click that runs its action; each caller has its constructor. */
class ClickListener private constructor(private val action: () -> Unit) : View.OnClickListener {
    /** Reports the tapped product. */
    constructor(onClick: ((CmsProduct) -> Unit)?, product: CmsProduct) : this({ onClick?.invoke(product) })

    /** Tells the holder's listener its item was chosen. */
    constructor(holder: PointTransferViewHolder, item: CardPointTransferItemWrapper) : this({ holder.clickListener?.invoke(item) })

    /**
     * A null callback or holder listener makes the click do nothing.
     */
    override fun onClick(v: View) = action()
}
