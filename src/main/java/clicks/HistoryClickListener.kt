/*
 * Navigates on click to one fixed route path, using the constructor's view's context rather than
 * the clicked view's.
 */
package clicks

import android.view.View
import router.RouteFactory

/** The member-settings row: opens the member's settings. */
class HistoryClickListener(private val view: View, type: Int) : View.OnClickListener {
    override fun onClick(v: View?) = RouteFactory.create("com.torlanix.base.router.args.MemberZoneMemberInfo").navigate(view.context, null)
}
