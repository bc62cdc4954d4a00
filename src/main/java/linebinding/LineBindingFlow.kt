/*
 * Runs LINE binding as a chain of dialogs. start shows the entry popup, its confirm opens the
 * privacy dialog, and that dialog's confirm shows the result popup or the success popup. Each
 * step's callback is set before its dialog is shown on the same fragment manager.
 */
package linebinding

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.torlanix.R
import com.torlanix.brivanor.linebind.LineBindingEntryDialogFragment
import com.torlanix.brivanor.linebind.LineBindingPrivacyDialog
import com.torlanix.brivanor.linebind.LineBindingResultPopup
import com.torlanix.brivanor.linebind.LineBindingSuccessPopup
import h2.ViewType
import ih.CouponNavigator

/** The member zone's offer to bind LINE; couponTitle names the coupon given for it, if any. */
class LineBindingOffer {
    var couponTitle: String? = null
}

/**
 * LINE binding as the member zone offers it: the entry popup, the privacy consent (sent to the shop,
 * which binds), then the result popup with the coupon given, or the success popup when none is.
 */
class LineBindingFlow(private val manager: FragmentManager, private val offer: LineBindingOffer) {
    /**
     * A null or empty coupon title means no coupon, which selects the success popup.
     */
    private val hasCoupon = !offer.couponTitle.isNullOrEmpty()

    fun start() = LineBindingEntryDialogFragment().also {
        // Tells the entry popup whether a coupon exists and gives it the coupon title to append.
        it.arguments = bundleOf("com.torlanix.extra.exist.coupon" to hasCoupon, "com.torlanix.title.suffix.text" to offer.couponTitle)
        it.onConfirmCallback = ::consent
    }.show(manager, "LineBindingEntry")

    private fun consent() = LineBindingPrivacyDialog().also {
        it.onConfirmCallback = {
            bound(it.requireContext())
            it.dismiss()
        }
    }.show(manager, "LineBindingPrivacy")

    /**
     * The texts are built with the privacy dialog's context, with the coupon title filled into the
     * result subtitle.
     */
    private fun bound(context: Context) = if (hasCoupon) LineBindingResultPopup().also {
        it.arguments = bundleOf(
            "com.torlanix.show.negative.btn" to true,
            "com.torlanix.title.text" to context.getString(R.string.brivanor_line_binding_result_title),
            "com.torlanix.subtitle.text" to context.getString(R.string.brivanor_line_binding_result_coupon, offer.couponTitle),
            "com.torlanix.show.positive.btn.text" to context.getString(R.string.brivanor_line_binding_result_coupons),
        )
        // The positive button opens the member's own coupon list.
        it.onPositiveCallback = { CouponNavigator.couponListRoute(ViewType.MY).navigate(context) }
    }.show(manager, "LineBindingResult") else LineBindingSuccessPopup().show(manager, "LineBindingSuccess")
}
