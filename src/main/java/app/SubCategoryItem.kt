/*
 * Each instance opens the member preferences through the shared app context, so
 * AppContextHolder.context must be set before construction. Missing strings come back empty.
 */
package app

import android.content.Context
import app.context.AppContextHolder

/**
 * Reads the signed-in member from the member preferences; a member id of -1 means no member.
 */
class SubCategoryItem {
    private val preferences =
        AppContextHolder.context.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE)

    fun memberId(): Long = preferences.getLong("member_id", -1L)

    fun userId(): String = preferences.getString("user_id", "") ?: ""

    fun memberCode(): String = app.member.MemberHelper(AppContextHolder.context).barCode

    fun getAccessToken(): String = preferences.getString("access_token", "") ?: ""
}
