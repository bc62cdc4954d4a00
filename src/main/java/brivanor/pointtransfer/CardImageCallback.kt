/*
 * Callback for a card image load: success keeps whatever loaded, and an error replaces the card
 * image with the default member-card drawable.
 */
package brivanor.pointtransfer

import androidx.core.content.ContextCompat
import app.context.DrawableRes
import app.viewbinding.MemberCardPointTransferItemBinding
import app.image.ImageLoadCallback

internal class CardImageCallback(
    private val binding: MemberCardPointTransferItemBinding,
    private val holder: PointTransferViewHolder
) : ImageLoadCallback {

    override fun onSuccess() {
        // do nothing
    }

    override fun onError(e: Exception?) {
        // Resolved through the context the holder stored from its item view.
        binding.cardImage.setImageDrawable(
            ContextCompat.getDrawable(holder.context, DrawableRes.default_member_card)
        )
    }
}
