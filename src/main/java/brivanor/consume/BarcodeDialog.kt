package brivanor.consume

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.context.StringRes
import app.member.MemberHelper
import com.torlanix.brivanor.barcode.membarcode.MemberBarCodeDialogFragment

/** The signed-in member's bar code dialog. */
class BarcodeDialog {
    fun show(activity: FragmentActivity) {
        MemberBarCodeDialogFragment().apply { arguments = args(activity) }.show(activity.supportFragmentManager, "MemberBarCodeDialog")
    }

    companion object {
        /** The dialog's arguments (its route's too, ...args.MemberZoneVipMemberCode): the member's code, OK, the card manager's entry. */
        @JvmStatic fun args(context: Context) = bundleOf(
            "com.torlanix.extra.positive.text" to context.getString(StringRes.ok),
            "com.torlanix.extra.member.code" to MemberHelper(context).barCode,
            "com.torlanix.extra.should.show_member_card_manager" to true,
        )
    }
}
