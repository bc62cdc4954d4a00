/*
 * Inflates rewardpoint_location_wizard_pair and finds its nine views once, in the constructor: the
 * gift image, name and notice, the barcode area with its image and text, the member code and
 * phone, and the exchange text. Each lookup is typed non-null, so a layout missing any of these
 * ids throws as soon as the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torlanix.R

/** The views of layout rewardpoint_location_wizard_pair. */
class RewardpointLocationWizardPairBinding(val root: View) {
    val rewardLocationWizardImg: ImageView = root.findViewById(R.id.reward_location_wizard_img)
    val rewardLocationGiftName: TextView = root.findViewById(R.id.reward_location_gift_name)
    val rewardLocationNotice: TextView = root.findViewById(R.id.reward_location_notice)
    val rewardBarcodeLayout: View = root.findViewById(R.id.reward_barcode_layout)
    val rewardBarcodeimg: ImageView = root.findViewById(R.id.reward_barcodeimg)
    val rewardeBarcodetxt: TextView = root.findViewById(R.id.rewarde_barcodetxt)
    val rewardMemberCode: TextView = root.findViewById(R.id.reward_member_code)
    val rewardMemberCellPhone: TextView = root.findViewById(R.id.reward_member_cell_phone)
    val rewardExchangeForCheck: TextView = root.findViewById(R.id.reward_exchange_for_check)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            RewardpointLocationWizardPairBinding(inflater.inflate(R.layout.rewardpoint_location_wizard_pair, parent, attach))
    }
}
