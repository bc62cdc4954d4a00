/*
 * Handles one option of the card photo dialog, chosen by index. Each option dismisses the dialog
 * first and then passes a CardPhotoAction to the owner's onCardClickListener.
 */
package app.brivanor

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.torlanix.brivanor.v3.CardPhotoAction

/**
 * Index 0 maps to Delete and 1 to Camera.
 */
class PhotoOptionClickListener(private val dialog: AlertDialog, private val owner: MemberCardViewHolder2, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                dialog.dismiss()
                // If onCardClickListener is null, the dialog still closes but no action runs.
                owner.onCardClickListener?.invoke(CardPhotoAction.Delete)
            }

            1 -> {
                dialog.dismiss()
                owner.onCardClickListener?.invoke(CardPhotoAction.Camera)
            }

            else -> {
                dialog.dismiss()
                owner.onCardClickListener?.invoke(CardPhotoAction.Gallery)
            }
        }
    }
}
