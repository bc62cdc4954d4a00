/*
 * Image-load callback for the member card: success does nothing, while any error replaces
 * memberCardImage with the bundled default_member_card drawable.
 */
package app.brivanor

import androidx.core.content.ContextCompat

import app.context.DrawableRes
import app.image.ImageLoadCallback

class MemberCardImageCallback(private val owner: MemberCardViewHolder2) : ImageLoadCallback {
    override fun onSuccess() = Unit

    override fun onError(e: Exception?) {
        owner.binding.memberCardImage.setImageDrawable(
            ContextCompat.getDrawable(
                owner.context,
                DrawableRes.default_member_card
            )
        )
    }
}
