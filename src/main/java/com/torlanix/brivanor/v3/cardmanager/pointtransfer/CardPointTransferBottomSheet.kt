/*
 * Shows the cards that points can move to, read from the JSON string under CARDS and parsed
 * through CardWrapperListTypeToken into the adapter. The OK button takes the first selected card,
 * or asks the member to choose one if none is selected. A chosen card opens a confirmation popup,
 * whose two listeners are built from this sheet, the item and the popup. The host sets
 * onCardSelected.
 */
package com.torlanix.brivanor.v3.cardmanager.pointtransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import app.context.StringRes
import app.dialog.ToastUtils
import brivanor.pointtransfer.CardPointTransferItemWrapper
import brivanor.pointtransfer.CardWrapperListTypeToken
import brivanor.pointtransfer.DismissPopupLambda
import brivanor.pointtransfer.PointTransferAdapter
import brivanor.pointtransfer.SelectCardAndDismissLambda
import com.google.gson.Gson
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup

/** The cards points can move to (argument CARDS, a JSON list); the one chosen and confirmed goes to onCardSelected. */
class CardPointTransferBottomSheet : NyBottomSheetDialogFragment() {
    /**
     * A plain field that isn't restored, so it is null after the sheet is recreated until the host
     * sets it again.
     */
    var onCardSelected: ((String) -> Unit)? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(inflater.context).apply {
        val cards = PointTransferAdapter()
        // requireArguments throws if the sheet was shown without arguments.
        cards.items = Gson().fromJson(requireArguments().getString(CARDS), CardWrapperListTypeToken().type)
        orientation = LinearLayout.VERTICAL
        setPadding(32, 32, 32, 32)
        addView(TextView(context).apply { setText(StringRes.member_card_point_transfer_title) })
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = cards
        })
        addView(TextView(context).apply {
            setText(app.context.StringRes.ok)
            setPadding(24, 24, 24, 24)
            Analytics.bindPrimaryButton(this)
            // If several cards are selected, the first in list order wins.
            setOnClickListener { cards.items.firstOrNull { it.isSelected }?.let(::confirm) ?: ToastUtils.showToast(context, getString(StringRes.member_card_point_transfer_choose)) }
        })
    }

    private fun confirm(item: CardPointTransferItemWrapper) {
        val popup = NormalCustomPopup.newInstance(message = getString(StringRes.member_card_point_transfer_confirm, item.title))
        popup.setListeners(DismissPopupLambda(popup), SelectCardAndDismissLambda(this, item, popup))
        popup.show(parentFragmentManager, "NormalCustomDialog")
    }

    companion object {
        /**
         * The argument key that MemberCardManagerFragment's showTransfer fills.
         */
        const val CARDS = "arg_cards"
    }
}
