/*
 * Wraps one of two deferred actions of the reward gift detail page as a Runnable; nothing happens
 * until run is called. The first opens the activity detail page, passing the activity's fields and
 * date range in a Bundle. The second runs in the fragment's lifecycle coroutine scope and asks the
 * server to exchange a gift at the paired store. On success it refreshes the page with the points
 * left, then opens the in-store page that shows the gift and its bar code.
 */
package androidx.camera.core

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import api.SessionToken
import com.torlanix.R
import com.torlanix.data.model.reward.RewardPointDetailDatum
import com.torlanix.data.model.reward.RewardPointGiftList
import com.torlanix.reward.giftdetail.RewardActivityDetailFragment
import com.torlanix.reward.giftdetail.RewardGiftDetailFragment
import com.torlanix.reward.locationwizard.LocationWizardRewardPointFragment
import kotlinx.coroutines.launch
import locationwizard.StoreBeacon
import navigation.FragmentLauncher
import util.DateUtils

/**
 * The reward gift detail's row actions: the header opens the activity's details; a gift is exchanged
 * at the store the phone is paired with, then shown to the store's staff (location wizard).
 */
class RewardGiftDetailAction private constructor(private val action: () -> Unit) : Runnable {
    /**
     * The lambda captures detail and range, so their fields are read when run is called, not when
     * the action is built.
     */
    constructor(fragment: RewardGiftDetailFragment, detail: RewardPointDetailDatum, range: RewardGiftDetailFragment.DateRange) : this({
        FragmentLauncher(RewardActivityDetailFragment::class.java).apply {
            arguments = Bundle().apply {
                putInt("reward.activity.id", detail.id)
                putString("reward.activity.name", detail.name)
                putString("reward.activity.detail", detail.description)
                putString("reward.activity.date", range.takeDate)
                putString("reward.exchange.date", range.exchangeDate)
                putString("reward.activity.note", detail.note)
                putParcelableArrayList("reward.store.list", detail.rewardPointStoreLists)
            }
        }.launch(fragment.activity)
    })

    constructor(fragment: RewardGiftDetailFragment, gift: RewardPointGiftList, detail: RewardPointDetailDatum) : this({
        // This scope is tied to the fragment's lifecycle, so the exchange is cancelled if the
        // fragment is destroyed before the answer arrives.
        fragment.lifecycleScope.launch {
            val service = SessionToken.getKeyLocationWizardMemberInfoService()
            // Any exception from the call, a network failure included, becomes null, so it reaches
            // the toast below instead of propagating.
            val answer = runCatching { service.exchange(detail.id, gift.id, StoreBeacon.pairedLocationId) }.getOrNull()
            // With no points data it shows the server's message, or the load-error text when there
            // is no answer at all, and stops; the pages below open only on success.
            val left = answer?.Data ?: return@launch DateUtils.showToast(fragment.activity, answer?.Message ?: fragment.getString(R.string.reward_load_error))
            fragment.showRewardDetail(left, detail)
            FragmentLauncher(LocationWizardRewardPointFragment::class.java).apply {
                arguments = Bundle().apply {
                    putInt("reward.location.activity.gift.id", gift.id)
                    putString("reward.location.activity.name", gift.name)
                    putString("reward.location.activity.imgurl", gift.imageUrl)
                    putString("reward.location.barcode", gift.barCode)
                    putString("reward.location.barcode.type", gift.barCodeTypeDef)
                    putInt("reward.location.activity.id", detail.id)
                }
            }.launch(fragment.activity)
        }
    })

    override fun run() = action()
}
