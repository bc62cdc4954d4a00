/*
 * Opens an EmployeeReferralCodePopup on a long click, filled with the referral code, title and
 * message from the card's employeeReferral. The popup is shown through the activity's
 * supportFragmentManager under a fixed tag.
 */
package app.brivanor

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.torlanix.referee.EmployeeReferralCodePopup

import app.memberdata.MemberCardData

class EmployeeReferralCodeLongClickListener(private val owner: MemberCardViewHolder2, private val data: MemberCardData) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val context = owner.context
        // The popup needs a FragmentManager, so with any other context nothing is shown.
        if (context is FragmentActivity) {
            EmployeeReferralCodePopup.newInstance(data.employeeReferral.referralCode, data.employeeReferral.title, data.employeeReferral.message)
                .show(
                    context.supportFragmentManager,
                    "EmployeeReferralCodePopup"
                )
        }
        // Returns true even when nothing was shown, which consumes the long click.
        return true
    }
}
