package brivanor.consume

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.context.StringRes
import app.member.MemberHelper
import com.torlanix.brivanor.barcode.membarcode.MemberBarCodeDialogFragment
import g8.MemberBarCodeViewModel

/** The member's bar code dialog: the signed-in member's code, or [code] (the one stored for offline use). */
class BarcodeDialog {
    @JvmOverloads
    fun show(activity: FragmentActivity, code: String = MemberHelper(activity).barCode) {
        MemberBarCodeDialogFragment().apply {
            arguments = bundleOf(
                "com.torlanix.extra.positive.text" to activity.getString(StringRes.ok),
                "com.torlanix.extra.member.code" to code,
                "com.torlanix.extra.should.show_member_card_manager" to true,
            )
            barcodeBitmap = MemberBarCodeViewModel.barcode(code)
        }.show(activity.supportFragmentManager, "MemberBarCodeDialog")
    }
}
