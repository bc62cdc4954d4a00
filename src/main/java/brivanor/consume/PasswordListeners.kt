/*
 * Dialog and runnable callbacks for MemberzonChangePasswordFragment. OK on the error dialog
 * dismisses it and runs a ResetPasswordListener, which empties the new password field and focuses
 * it. OK on the success dialog dismisses it and pops the fragment manager's back stack.
 */
package brivanor.consume

import android.content.DialogInterface
import com.torlanix.brivanor.MemberzonChangePasswordFragment

/** Empties the new password for another try. */
class ResetPasswordListener(val fragment: MemberzonChangePasswordFragment) : Runnable {
    override fun run() = with(fragment.newPasswordLayout.editText) {
        setText("")
        requestFocus()
        // Unit makes the block match Runnable.run, since requestFocus yields a Boolean.
        Unit
    }
}

/** OK on the invalid new password message. */
class PasswordErrorClickListener(val fragment: MemberzonChangePasswordFragment, val callback: ResetPasswordListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        callback.run()
    }
}

/** OK on the success message: back to the member zone. */
class PasswordSuccessClickListener(val fragment: MemberzonChangePasswordFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        fragment.parentFragmentManager.popBackStack()
    }
}
