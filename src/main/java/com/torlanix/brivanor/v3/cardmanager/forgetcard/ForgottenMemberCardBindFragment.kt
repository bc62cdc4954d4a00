/*
 * Shows the cards held in the shared ForgetCardViewModel's card list state in a RecyclerView with
 * a divider after each item. The bind button hands the adapter and this fragment to
 * BindClickListener. The adapter is filled once from the current state. Three LiveData streams are
 * then observed through BindObserver, which keeps the list and any bind outcome in step with the
 * view model. This fragment and the forget-card screen share one ForgetCardViewModel through
 * activityViewModels.
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.context.R
import app.viewbinding.ForgottenMemberCardBinding
import cardmanager.BindObserver
import brivanor.pointtransfer.PointTransferAdapter as CardListAdapter
import cardmanager.CardListDivider
import com.torlanix.base.views.appcompat.ActionBarFragment
import listener.BindClickListener
import membercard.manager.ActionBarHost
import membercard.manager.MemberBindCardViewModel
import analytics.Analytics

@StabilityInferred(parameters = 0)
class ForgottenMemberCardBindFragment : ActionBarFragment() {

    internal lateinit var binding: ForgottenMemberCardBinding
    /**
     * Created fresh in each onViewCreated, so it is only valid after the view exists.
     */
    internal lateinit var cardAdapter: CardListAdapter

    private val memberCardViewModel: MemberBindCardViewModel by activityViewModels()
    private val bindViewModel: ForgetCardViewModel by activityViewModels()

    /**
     * Exposes the activity-scoped view model to other code in this module without making the
     * property itself visible.
     */
    internal fun getBindViewModel(): ForgetCardViewModel = bindViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_forgotten_member_card_bind, container, false)
        val bindMemberCard: TextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.bind_member_card)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.bind_member_card))
        val bottomArea: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.bottom_area)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.bottom_area))
        val cardList: RecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.card_list)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.card_list))
        val shadow: View = ViewBindings.findChildViewById<View>(rootView, R.id.shadow)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.shadow))
        // The cast needs the layout's root to be a ConstraintLayout, or it throws
        // ClassCastException.
        binding = ForgottenMemberCardBinding(rootView as ConstraintLayout, bindMemberCard, bottomArea, cardList, shadow)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = requireActivity()
        // The title is applied only when the host activity implements ActionBarHost.
        if (host is ActionBarHost) {
            setActionBarTitle(requireContext().getString(R.string.forget_member_card_bind_forgotten_card_title))
            host.refreshActionBar()
        }
        Analytics.getInstance().trackView(binding.bindMemberCard)
        cardAdapter = CardListAdapter()
        binding.cardList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cardAdapter
            addItemDecoration(CardListDivider(context))
        }
        // The listener gets the adapter and this fragment, so it works on the same item list the
        // screen shows.
        binding.bindMemberCard.setOnClickListener(BindClickListener(cardAdapter, this))
        // A null state or null cards becomes an empty list, so the adapter is never given null.
        // This fills the list right away instead of waiting for the observer's first delivery.
        val cards = bindViewModel.getCardListState().value?.cards ?: emptyList()
        cardAdapter.items = cards
        // Redraws every row from the newly assigned list.
        cardAdapter.notifyDataSetChanged()
        // The second argument selects which event the observer handles
        bindViewModel.result.observe(viewLifecycleOwner, BindObserver(this, 0))
        bindViewModel.getCardListState().observe(viewLifecycleOwner, BindObserver(this, 1))
        bindViewModel.bindEvent.observe(viewLifecycleOwner, BindObserver(this, 2))
    }

    companion object {
        const val defaultValue = 0
    }
}
