/*
 * Navigation helpers for tests. memberZone taps the bottom bar's third child and waits for the
 * member zone's list. cardManager goes on from there through the member card's front and the bar
 * code dialog to the card manager fragment, waiting after each tap for the next screen.
 */
package testing

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.brivanor.barcode.membarcode.MemberBarCodeDialogFragment
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment
import com.torlanix.ui.MemberCardView

/** Taps the bottom bar's Member tab: the member zone's list, once it shows its rows. */
fun MainActivity.memberZone(): RecyclerView {
    findViewById<ViewGroup>(IdRes.bottom_navigation_view).getChildAt(2).performClick()
    // A lambda rather than a value, so each check looks the fragment up again; it is not there
    // until the tap's transaction has run.
    val list = { (supportFragmentManager.findFragmentById(IdRes.content_frame) as? BrivaNorFragmentV3)?.view as? RecyclerView }
    idleUntil { (list()?.childCount ?: 0) > 5 }
    return list()!!
}

/** The member card manager, from the member zone: the member card, then its bar code dialog's entry. */
fun MainActivity.cardManager(): MemberCardManagerFragment {
    (memberZone().getChildAt(0) as MemberCardView).frontLayout.performClick()
    idleUntil { supportFragmentManager.findFragmentByTag("MemberBarCodeDialog")?.isResumed == true }
    (supportFragmentManager.findFragmentByTag("MemberBarCodeDialog") as MemberBarCodeDialogFragment).managerEntry.performClick()
    idleUntil { supportFragmentManager.findFragmentById(IdRes.content_frame) is MemberCardManagerFragment }
    return supportFragmentManager.findFragmentById(IdRes.content_frame) as MemberCardManagerFragment
}
