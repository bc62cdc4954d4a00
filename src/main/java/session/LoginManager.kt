package session

import app.SubCategoryItem

/** Whether a member is signed in: the member preferences hold an access token. */
object LoginManager {
    @JvmStatic fun getInstance() = this

    fun isLogin() = SubCategoryItem().getAccessToken().isNotEmpty()
}
