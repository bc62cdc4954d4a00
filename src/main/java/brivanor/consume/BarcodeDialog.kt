/*
 * Shows the member bar code dialog and builds the arguments it reads.
 */
package brivanor.consume

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.context.StringRes
import app.member.MemberHelper
import com.torlanix.brivanor.barcode.membarcode.MemberBarCodeDialogFragment

/** The member's bar code dialog: the signed-in member's code, or [code] (the one stored for offline use). */
class BarcodeDialog {
    @JvmOverloads
    fun show(activity: FragmentActivity, code: String = MemberHelper(activity).barCode) {
        // The arguments are set before show, so the fragment already has them when it is created;
        // the tag names it in the fragment manager.
        MemberBarCodeDialogFragment().apply { arguments = args(activity, code) }.show(activity.supportFragmentManager, "MemberBarCodeDialog")
    }

    /**
     * The button text is the localized OK, and the card manager flag is always true.
     */
    companion object {
        /** The dialog's arguments (its route's too, ...args.MemberZoneVipMemberCode): the member's code, OK, the card manager's entry. */
        @JvmStatic @JvmOverloads fun args(context: Context, code: String = MemberHelper(context).barCode) = bundleOf(
            "com.torlanix.extra.positive.text" to context.getString(StringRes.ok),
            "com.torlanix.extra.member.code" to code,
            "com.torlanix.extra.should.show_member_card_manager" to true,
        )
    }
}
