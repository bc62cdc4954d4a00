/*
 * Nothing is cached: each read of memberCardId opens the named preferences and looks the key up
 * afresh.
 */
package com.torlanix.app.context

import android.content.Context
import app.context.AppContextHolder

/** The signed-in member's card id, as the member form last loaded it (0: none). */
class IdManager {
    val memberCardId: Long
        get() = AppContextHolder.context.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).getLong("member_card_id", 0)
}
