/*
 * Shows a reward point activity's details as one list. When the tab host calls showRewardDetail,
 * the activity's name, description, note, stores and formatted take and exchange periods become a
 * single header item. One item follows for each gift, marked with whether the member has enough
 * points for it. The new items replace the adapter's contents wholesale. The adapter is a field
 * attached to the RecyclerView in onCreateView, so data handed over before or after the view
 * exists reaches the screen through the same list.
 */
package com.torlanix.reward.giftdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.RewardGiftDetailAction
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.data.model.reward.MemberRewardPointDatum
import com.torlanix.data.model.reward.RewardPointDetailDatum
import com.torlanix.reward.RewardPointTabFragment
import databinding.RewardGiftListRecycleviewLayoutBinding
import dateformat.DateFormats
import app.rewardpoint.RewardGiftItemBase
import app.rewardpoint.RewardPointActionItem
import app.rewardpoint.RewardPointStoreItem
import reward.gift.list.RewardGiftAdapter
import res.R
import util.DateUtils
import java.util.Date

@StabilityInferred(parameters = 0)
class RewardGiftDetailFragment :
    ActionBarFragment(),
    RewardPointTabFragment.RewardPointTabListener {

    companion object {
        private const val DEFAULT_INT = 0
    }

    /**
     * Created with the fragment rather than the view, so showRewardDetail can fill it before
     * onCreateView runs and its items outlive a recreated view.
     */
    private val adapter = RewardGiftAdapter()

    /**
     * When the detail datum is null the current items stay as they are and are only refreshed. A
     * null member point datum counts as zero points.
     */
    override fun showRewardDetail(
        rewardAmountDatum: MemberRewardPointDatum?,
        rewardPointDetailDatum: RewardPointDetailDatum?,
    ) {
        if (rewardPointDetailDatum != null) {
            // Each of the four timestamps uses the same date pattern and is joined as start~end,
            // so takeDate reads A~B with A and B the formatted start and end.
            val takeDateStart = DateUtils.format(Date(rewardPointDetailDatum.startDate.timeLong), DateFormats.getDatePattern())
            val takeDateEnd = DateUtils.format(Date(rewardPointDetailDatum.endDate.timeLong), DateFormats.getDatePattern())
            val exchangeDateStart = DateUtils.format(
                Date(rewardPointDetailDatum.exchangeStartDate.timeLong),
                DateFormats.getDatePattern()
            )
            val exchangeDateEnd = DateUtils.format(Date(rewardPointDetailDatum.exchangeEndDate.timeLong), DateFormats.getDatePattern())
            val dateRange = DateRange(
                takeDate = "$takeDateStart~$takeDateEnd",
                exchangeDate = "$exchangeDateStart~$exchangeDateEnd"
            )

            val rewardGiftLists = rewardPointDetailDatum.rewardPointGiftLists
            val dataList: ArrayList<RewardGiftItemBase> = arrayListOf()

            val mainGiftItem = RewardPointStoreItem(
                rewardPointDetailDatum.name,
                rewardPointDetailDatum.description,
                dateRange.takeDate,
                dateRange.exchangeDate,
                rewardPointDetailDatum.note,
                rewardPointDetailDatum.rewardPointStoreLists,
                RewardGiftDetailAction(this, rewardPointDetailDatum, dateRange)
            )
            // Index 0 of the still empty list, so the header always comes before the gifts.
            dataList.add(DEFAULT_INT, mainGiftItem)

            rewardGiftLists?.forEach {
                val item = RewardPointActionItem(
                    it.name,
                    it.imageUrl,
                    it.point,
                    rewardAmountDatum?.memberRewardPoint ?: DEFAULT_INT >= it.point,
                    RewardGiftDetailAction(this, it, rewardPointDetailDatum),
                    it.barCode,
                    it.barCodeTypeDef
                )
                dataList.add(item)
            }

            // Clear then addAll replaces every row, and positions are not tracked between calls,
            // so the whole data set is notified.
            adapter.run {
                items.run {
                    clear()
                    addAll(dataList)
                }
                notifyDataSetChanged()
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = RewardGiftListRecycleviewLayoutBinding.inflate(inflater, container, false)
        binding.rewardDetailRecyclerview.apply {
            this.layoutManager = LinearLayoutManager(activity)
            adapter = this@RewardGiftDetailFragment.adapter
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        trackScreen(getString(R.string.ga_screen_name_reward_gift_detail))
    }

    /**
     * Holds the two already formatted range strings, which are passed both to the header item and
     * to its action.
     */
    inner class DateRange(val takeDate: String, val exchangeDate: String)
}
