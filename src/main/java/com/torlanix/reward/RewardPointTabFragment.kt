package com.torlanix.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.SessionToken
import app.context.IdRes
import app.reward.RewardPointAdapter
import com.torlanix.R
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.data.model.reward.MemberRewardPointDatum
import com.torlanix.data.model.reward.RewardPointDetailDatum
import com.torlanix.data.model.reward.RewardPointList
import com.torlanix.reward.giftdetail.RewardGiftDetailFragment
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import util.DateUtils

/** The member's reward points and the shop's reward point activities; an activity opens its gifts. */
class RewardPointTabFragment : ActionBarFragment(), RewardPointAdapter.ItemClickListener {
    /** A page fed with the member's points and an activity's details. */
    interface RewardPointTabListener {
        fun showRewardDetail(rewardAmountDatum: MemberRewardPointDatum?, rewardPointDetailDatum: RewardPointDetailDatum?)
    }

    private val service get() = SessionToken.getKeyLocationWizardMemberInfoService()
    private val activities = ArrayList<RewardPointList>()
    private var points: MemberRewardPointDatum? = null
    lateinit var valueView: TextView
    lateinit var listView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.reward_point_tab_layout, container, false).apply {
            valueView = findViewById(R.id.reward_point_value)
            listView = findViewById<RecyclerView>(R.id.reward_point_list).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = RewardPointAdapter(activities, this@RewardPointTabFragment)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setActionBarTitle(R.string.reward_point_title)
        viewLifecycleOwner.lifecycleScope.launch {
            val list = runCatching { service.getList() }.getOrNull()
            val mine = runCatching { service.getMemberRewardPoint() }.getOrNull()
            ensureActive() // runCatching kept the cancellation of a page closed meanwhile
            points = mine?.Data
            // The points row: the member's points, or, without them, the server's reason.
            valueView.text = points?.memberRewardPoint?.let { getString(R.string.reward_point_value, it) } ?: mine?.Message ?: getString(R.string.reward_load_error)
            activities.clear()
            activities.addAll(list?.Data.orEmpty())
            listView.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onItemClick(data: RewardPointList) {
        viewLifecycleOwner.lifecycleScope.launch {
            val detail = runCatching { service.getDetail(data.id) }.getOrNull()?.Data
                ?: return@launch DateUtils.showToast(activity, getString(R.string.reward_load_error))
            val page = RewardGiftDetailFragment()
            (page as RewardPointTabListener).showRewardDetail(points, detail)
            parentFragmentManager.beginTransaction().replace(IdRes.content_frame, page).addToBackStack(null).commit()
        }
    }
}
