/*
 * Decides sign-in from the stored access token and signs out by wiping the member preferences.
 */
package session

import android.content.Context
import app.SubCategoryItem
import app.dialog.ToastUtils
import com.torlanix.R

/** Whether a member is signed in: the member preferences hold an access token. */
object LoginManager {
    @JvmStatic fun getInstance() = this

    /**
     * An empty token means signed out; the token is read afresh on every call.
     */
    fun isLogin() = SubCategoryItem().getAccessToken().isNotEmpty()

    /** Signs the member out: the member preferences (access token, member id, code ...) are emptied; a toast says so. */
    fun logout(context: Context) {
        // commit writes synchronously, so the token is gone before the toast and any navigation
        // that follows.
        context.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().clear().commit()
        // The bar code is blanked separately from the preferences cleared above.
        app.member.MemberHelper(context).saveBarCode("")
        ToastUtils.showToast(context, context.getString(R.string.logout_done))
    }
}
