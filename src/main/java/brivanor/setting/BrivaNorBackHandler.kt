/*
 * Back-press callback: VIP members are routed on through routeAfterSave, while anyone else,
 * including when there is no member record, closes the host activity.
 */
package brivanor.setting

import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment

class BrivaNorBackHandler(
    private val fragment: BrivaNorSettingFragment
) : () -> Unit {
    override fun invoke() {
        val vipMemberInfo = fragment.viewModel.getSettingState().vipMemberInfo
        if (vipMemberInfo != null && vipMemberInfo.isVipMember) {
            fragment.routeAfterSave()
        } else {
            fragment.activity?.finish()
        }
    }
}
