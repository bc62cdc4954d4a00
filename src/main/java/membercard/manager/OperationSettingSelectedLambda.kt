/*
 * Serves as the callback for a chosen operation setting: it ignores which setting was picked and
 * always unbinds the captured card through the fragment's view model.
 */
package membercard.manager

import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment

class OperationSettingSelectedLambda(
    private val fragment: MemberCardManagerFragment,
    private val cardItem: ImageSize,
) : (MembershipCardOperationSettings.OperationSetting) -> Unit {

    override fun invoke(setting: MembershipCardOperationSettings.OperationSetting) {
        fragment.obtainViewModel().unbindCard(cardItem.membershipCardCode)
    }
}
