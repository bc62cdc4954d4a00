/*
 * Lists the member's cards in a column: a progress bar, the card list and an add-card button that
 * opens the bind route. MemberCardManagerViewModel, built through its factory, sends data as
 * LiveData. The card list fills the adapter, loading state toggles the bar, and events become
 * toasts or popups. Each card holder's taps open the bar code dialog, the card menu or the
 * point-transfer sheet. Those choices call back into the view model to unbind or transfer. Cards
 * reload on every resume and after each transfer.
 */
package com.torlanix.brivanor.v3.cardmanager

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.context.LayoutRes
import app.context.StringRes
import app.dialog.ToastUtils
import brivanor.pointtransfer.CardPointTransferItemWrapper
import com.google.gson.Gson
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.brivanor.v3.cardmanager.pointtransfer.CardPointTransferBottomSheet
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup
import com.torlanix.brivanor.v3.dialog.UnbindAndTransferPointMemberCardPopup
import g8.MemberBarCodeViewModel
import info.InfoBuilder
import membercard.manager.ImageSize
import membercard.manager.MemberCardManagerViewModel
import membercard.manager.MemberCardRepository
import membercard.manager.MemberCardViewHolder
import membercard.manager.MemberCardViewModelFactory
import membercard.manager.OperationSettingSelectedLambda
import membercard.manager.WithInfoInitializer
import router.RouteFactory
import utils.PointFormatter

/** The member's cards (route ...args.MemberZoneMemberCardManager): bar code, card menu (unbind), moving points, binding another card. */
class MemberCardManagerFragment : ActionBarFragment() {
    /**
     * An inner class, so its holders' callbacks can call this fragment's dialog methods.
     */
    private val adapter = Adapter()
    /**
     * Set in onCreateView; the loading observer relies on it being set first.
     */
    private lateinit var progress: ProgressBar

    /**
     * ViewModelProvider returns the same instance for this fragment on every call, so the factory
     * matters only the first time and repeated calls are cheap.
     */
    fun obtainViewModel() = ViewModelProvider(this, MemberCardViewModelFactory(MemberCardRepository()))[MemberCardManagerViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        progress = ProgressBar(context).also { addView(it) }
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        addView(TextView(context).apply {
            setText(StringRes.member_card_manager_add_card)
            // Padding is in pixels, not dp.
            setPadding(40, 40, 40, 40)
            Analytics.bindPrimaryButton(this)
            setOnClickListener { RouteFactory.create(BIND_ROUTE).navigate(context) }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Something is shown only when the built info has content.
        InfoBuilder().also(WithInfoInitializer).content?.show(this)
        val viewModel = obtainViewModel()
        // Observers are tied to viewLifecycleOwner, so they are removed with the view and aren't
        // added twice when the view is rebuilt.
        viewModel.cards.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { progress.isVisible = it.isLoading }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { toast(getString(StringRes.alert_system_busy)) }
        viewModel.unbindSuccessEvent.value.observe(viewLifecycleOwner) { toast(getString(StringRes.member_card_manager_unbind_success)) }
        viewModel.unbindRejectedEvent.value.observe(viewLifecycleOwner) { popup(getString(StringRes.member_card_manager_unbind_rejected)) }
        // The popup shows the formatted points and the target card's name. The reload then
        // refreshes every card's points.
        viewModel.pointTransferredEvent.value.observe(viewLifecycleOwner) {
            popup(getString(StringRes.member_card_manager_point_transferred, PointFormatter.format(it.point), it.card.cardName))
            viewModel.loadMemberCards()
        }
        // The popup has three ways out: dismiss only, unbind only, or unbind and move the points.
        // Each action dismisses the popup before calling the view model.
        viewModel.unbindPopupEvent.observe(viewLifecycleOwner) { card ->
            UnbindAndTransferPointMemberCardPopup().also {
                it.arguments = bundleOf(
                    UnbindAndTransferPointMemberCardPopup.Params.Point to card.point,
                    UnbindAndTransferPointMemberCardPopup.Params.CardTitle to card.cardName,
                    UnbindAndTransferPointMemberCardPopup.Params.CardCode to card.membershipCardCode,
                )
                it.dismissAction = { it.dismiss() }
                it.unbindAction = { it.dismiss(); viewModel.unbind(card) }
                it.confirmAction = { it.dismiss(); viewModel.unbindAndTransfer(card) }
            }.show(parentFragmentManager, "UnbindPopup")
        }
    }

    /**
     * Reloading here covers a return from the bind flow, which may have added a card.
     */
    override fun onResume() {
        super.onResume()
        obtainViewModel().loadMemberCards()
    }

    private fun toast(text: String) = ToastUtils.showToast(requireContext(), text)

    /**
     * The popup's only action closes it.
     */
    private fun popup(message: String) = NormalCustomPopup.newInstance(message = message).also { it.setListeners(positiveAction = it::dismiss) }
        .show(parentFragmentManager, "NormalCustomDialog")

    /** The card's menu: any entry unbinds it. */
    private fun showMenu(card: ImageSize) {
        // Dialog entries and settings share their order, because the titles are mapped from the
        // list in order; which therefore indexes the chosen setting.
        val settings = obtainViewModel().operationSettings
        AlertDialog.Builder(requireContext()).setTitle(card.cardName)
            .setItems(settings.map { it.title }.toTypedArray()) { _, which -> OperationSettingSelectedLambda(this, card)(settings[which]) }.show()
    }

    /** The member's other cards, the default one chosen first. */
    private fun showTransfer(card: ImageSize) {
        // The filter uses identity, so only this exact card is left out. For example, with three
        // cards and a transfer from the second, the sheet lists the first and third. Null names
        // and image URLs become empty strings.
        val others = adapter.items.filter { it !== card }.map { CardPointTransferItemWrapper(it.membershipCardCode, it.cardName.orEmpty(), it.imageUrl.orEmpty(), it.isDefault) }
        CardPointTransferBottomSheet().also { sheet ->
            sheet.arguments = bundleOf(CardPointTransferBottomSheet.CARDS to Gson().toJson(others))
            // The sheet closes first, and then points move from this card to the chosen card's
            // code.
            sheet.onCardSelected = { code ->
                sheet.dismiss()
                obtainViewModel().transferPoint(card, code)
            }
        }.show(parentFragmentManager, "CardPointTransfer")
    }

    private fun showBarcode(card: ImageSize) {
        AlertDialog.Builder(requireContext()).setTitle(card.cardName).setMessage(card.membershipCardCode)
            .setView(ImageView(requireContext()).apply { setImageBitmap(MemberBarCodeViewModel.barcode(card.membershipCardCode)) })
            .setPositiveButton(app.context.StringRes.ok, null).show()
    }

    private inner class Adapter : RecyclerView.Adapter<MemberCardViewHolder>() {
        /**
         * Replaced as a whole by the cards observer, which then redraws every row.
         */
        var items = emptyList<ImageSize>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MemberCardViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.member_card_item, parent, false)).apply {
                // The callbacks are set once when the holder is created, not on each bind.
                onCardClick = ::showBarcode
                onDeleteClick = ::showMenu
                onTransferClick = ::showTransfer
            }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: MemberCardViewHolder, position: Int) = holder.bind(items[position])
    }

    companion object {
        const val BIND_ROUTE = "com.torlanix.base.router.args.MemberBindCard"
    }
}
