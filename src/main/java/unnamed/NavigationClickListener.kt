/*
 * Click listeners whose action depends on the constructor used: each public constructor captures
 * its screen object in a lambda, and onClick runs that lambda with the clicked view. The promotion
 * and invite actions use the clicked view's context, and the chat action uses the context given at
 * construction.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.brivanor.PromotionDiscountViewHolder
import app.dialog.DialogUtils
import com.torlanix.activity.NyBaseDrawerActivity
import com.torlanix.R
import com.torlanix.invitecode.record.InviteCodeRecordFragment
import ho.UrlOpener
import router.RouteFactory

/** A click that each screen's constructor gives its meaning. */
class NavigationClickListener private constructor(private val open: (View) -> Unit) : View.OnClickListener {
    /** The promotion section's "more": the list of the shop's promotions. */
    constructor(holder: PromotionDiscountViewHolder) : this({ RouteFactory.create("com.torlanix.base.router.args.MemberZonePromotionList").navigate(it.context, null) })

    /** Takes away the cover over the protected member data. */
    constructor(cover: FrameLayout) : this({ cover.visibility = View.GONE })

    /** The invite records' question icon: when an invite counts as complete. */
    constructor(fragment: InviteCodeRecordFragment) : this({ DialogUtils.showMessageDialog(it.context, fragment.getString(R.string.invite_code_record_complete_info), null) })

    /** The hamburger: opens the drawer (the side menu) or closes it, and toggles its icon. */
    constructor(activity: NyBaseDrawerActivity) : this({
        // Toggles first and then reads the new state: an open drawer hides the keyboard, otherwise
        // the back stack is popped; with no drawer state, open reads false.
        activity.drawerState?.toggle()
        val open = activity.drawerState?.isOpen() == true
        activity.hamburgerIcon?.isToggled = open
        if (open) activity.hideKeyboardAndNavigate() else activity.supportFragmentManager.popBackStack()
    })

    /** The floating toolbox's chat button: the shop's customer service chat. */
    constructor(context: Context) : this({ UrlOpener.open(context, h2.AppSessionSingleton.webUrl("/v2/im/chat"), true) })

    override fun onClick(v: View) = open(v)
}
