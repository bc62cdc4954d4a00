/*
 * Lists the member's cards in a bottom sheet, one padded text row each, and reports the tapped
 * card through onCardSelected.
 */
package com.torlanix.brivanor.v2.loyaltypoint.switchcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import config.AppInfo
import jaltadex.MemberCard

/** The member's cards (argument arg_card_list, JSON), one a row; a tapped one goes to onCardSelected. */
class SwitchCardBottomSheet : NyBottomSheetDialogFragment() {
    /**
     * While this is null, taps do nothing; the sheet isn't dismissed here.
     */
    var onCardSelected: ((MemberCard) -> Unit)? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        // 16 dp in pixels, used on all four sides.
        val pad = (16 * resources.displayMetrics.density).toInt()
        // The TypeToken keeps the List<MemberCard> element type for Gson; requireArguments throws
        // when the fragment has no arguments.
        AppInfo.gson.fromJson<List<MemberCard>>(requireArguments().getString("arg_card_list"), object : TypeToken<List<MemberCard>>() {}.type).forEach { card ->
            addView(TextView(context).apply {
                text = "${card.title} ${card.subtitle}"
                setPadding(pad, pad, pad, pad)
                setOnClickListener { onCardSelected?.invoke(card) }
            })
        }
    }
}
