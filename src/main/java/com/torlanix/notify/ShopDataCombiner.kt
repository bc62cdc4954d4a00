/*
 * Combines the shop introduction answer and the frontend message list answer into the argument
 * bundles of the notification tabs, in the order of NotifyType: messages first, then the
 * announcement.
 */
package com.torlanix.notify

import android.os.Bundle
import com.torlanix.data.model.notify.FrontendListReturnCode
import com.torlanix.data.model.notify.ShopIntroductionReturnCode
import io.reactivex.functions.BiFunction

/** The tabs' arguments: the frontend list's messages for all or for the shop, and the shop introduction as the announcement. */
class ShopDataCombiner(private val fragment: NotifyTabFragment) : BiFunction<ShopIntroductionReturnCode, FrontendListReturnCode, List<Bundle>> {
    /**
     * The first bundle keeps only the messages whose Type the fragment accepts, and a null Data
     * gives an empty list. The second bundle holds the introduction text, which is null when faq
     * has no Data.
     */
    override fun apply(faq: ShopIntroductionReturnCode, push: FrontendListReturnCode) = listOf(
        Bundle().apply { putParcelableArrayList("com.torlanix.notify.bundle", ArrayList(push.Data.orEmpty().filter { fragment.isAllOrShopType(it.Type) })) },
        Bundle().apply { putString("com.torlanix.notify.announce.bundle", faq.Data?.Introduction) },
    )
}
