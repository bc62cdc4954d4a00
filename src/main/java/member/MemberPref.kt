/*
 * user is null unless LoginManager reports a login; both values are read fresh on each access.
 */
package member

import android.content.Context
import app.SubCategoryItem
import session.LoginManager

/** The signed-in member (their member id), kept in the app's preferences. */
class MemberPref(context: Context) {
    val user: String? get() = if (isLogin) SubCategoryItem().userId() else null

    val isLogin get() = LoginManager.isLogin()
}
