/*
 * Click handlers for the loyalty point screen, each choosing its action from the tag it was built
 * with, plus the check for a date that never expires.
 */
package jaltadex

import android.content.DialogInterface
import android.view.View
import com.torlanix.data.model.gson.TorlanixDate
import h2.ViewType
import ih.CouponNavigator
import java.util.Calendar

/** The load error dialog's buttons: 0 loads again, 1 leaves the screen. */
class DialogClickListener(private val view: JaltaDexView, private val tag: Int) : DialogInterface.OnClickListener {
    /**
     * Any tag other than 0 leaves the screen through the activity's back dispatcher.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) =
        if (tag == 0) view.presenter.reload() else view.fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}

/** The member card (0) and the switch row (1) offer the member's other cards; the coupon button (2) opens the coupons to exchange points for. */
class ViewClickListener(private val view: JaltaDexView, private val tag: Int) : View.OnClickListener {
    /**
     * Any tag other than 2 opens the presenter's card switch sheet.
     */
    override fun onClick(v: View) = if (tag == 2) CouponNavigator.couponListRoute(ViewType.ALL).navigate(v.context) else view.presenter.switchCard()
}

/**
 * The year is read with a Calendar in the device's default time zone and locale.
 */
object ExpireDateUtils {
    /** In year 9999 or later: never expires. */
    fun isPermanent(date: TorlanixDate) = Calendar.getInstance().apply { timeInMillis = date.timeLong }.get(Calendar.YEAR) >= 9999
}
