/*
 * Dialog click handler that closes the host activity. With any mode other than 0, it first shows
 * the login-success toast and then finishes.
 */
package brivanor.setting

import android.content.DialogInterface
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment

class DialogFinishClickListener(
    private val fragment: BrivaNorSettingFragment,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                fragment.activity?.finish()
            }
            else -> {
                fragment.showLoginSuccessToast()
                fragment.activity?.finish()
            }
        }
    }
}
