/*
 * Fills in the member settings form after its field layout is built, and controls whether the save
 * button can be clicked. refreshField chooses the extra rows from the register type. Must-fill
 * forms may get an opt-in checkbox and then the member-rights checkbox. Other forms get their
 * non-required fields, plus the member-rights checkbox for the Normal type. When a height
 * adjustment is requested and member info is protected for a non-VIP member, a cover layout with a
 * display button is made visible. The FrameLayout passed to the constructor is hidden at the end
 * of every refresh.
 */
package brivanor.setting

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat
import app.context.ColorRes
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import analytics.Analytics
import app.display.DensityUtils
import com.torlanix.brivanor.BrivaNorType
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import com.torlanix.brivanor.membersetting.field.MemberSettingFieldView
import display.DisplayUtils
import membercheck.MemberRegistrationChecks
import k8.MemberRegisterType
import unnamed.NavigationClickListener

class MemberSettingFieldHandler(
    private val fragment: BrivaNorSettingFragment,
    private val memberFieldView: MemberSettingFieldView,
    private val layout: FrameLayout
) : MemberSettingFieldView.MemberSettingFieldListener {

    /**
     * Nothing happens when the field layout attaches; all setup is done in refreshField.
     */
    override fun onLayoutAttached(layout: LinearLayout) {
    }

    override fun refreshField(layout: LinearLayout, isAdjustHeight: Boolean) {
        // This is an identity comparison (===) against RegisterMustFill, and it decides which rows
        // are added below.
        val memberFieldIsMustFill = fragment.viewModel.getSettingState().registerType === MemberRegisterType.RegisterMustFill
        val vipMemberInfo = fragment.viewModel.getSettingState().vipMemberInfo

        if (memberFieldIsMustFill) {
            // The opt-in row is added only when shouldShowOptIn allows it, and its starting
            // checked state comes from getDefaultOptIn. If the field helper is null, nothing is
            // added, but the member-rights checkbox is still added below.
            if (MemberRegistrationChecks.shouldShowOptIn(vipMemberInfo?.registrationSettingMember)) {
                val optInCheck = MemberRegistrationChecks.getDefaultOptIn(vipMemberInfo?.registrationSettingMember)
                val fieldHelper = memberFieldView.fieldHelper
                if (fieldHelper != null) {
                    // Append the opt-in checkbox to the field container
                    val view = LayoutInflater.from(fieldHelper.context)
                        .inflate(LayoutRes.member_right_checkbox_layout, null)
                    val optInCheckBox = view.findViewById<AppCompatCheckBox>(IdRes.member_right_checkbox)
                    // The checkbox is stored on the field helper so it can be reached after this
                    // method returns.
                    fieldHelper.optInCheckBox = optInCheckBox
                    CompoundButtonCompat.setButtonTintList(
                        optInCheckBox,
                        ColorStateList.valueOf(fieldHelper.context.resources.getColor(ColorRes.dark_sky_blue))
                    )
                    optInCheckBox.text =
                        fieldHelper.context.getString(StringRes.brivanor_setting_registration_opt_in_checkbox_text)
                    optInCheckBox.isChecked = optInCheck
                    // Width is match_parent and height is wrap_content. Margins are 20dp top and
                    // 10dp bottom, e.g. 60px and 30px at density 3.0.
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.setMargins(
                        0,
                        DisplayUtils.dpToPx(fieldHelper.context, 20F),
                        0,
                        DensityUtils.dpToPx(10F, fieldHelper.context.resources.displayMetrics)
                    )
                    optInCheckBox.layoutParams = params
                    fieldHelper.container.addView(view)
                }
            }
            // Must-fill forms always get this call, whether or not the opt-in row was added.
            memberFieldView.addMemberRightCheckBox()
        } else {
            // Non-must-fill path: every type gets the non-required fields, and only the Normal
            // type also gets the member-rights checkbox.
            memberFieldView.setupNonRequiredFields()
            if (fragment.viewModel.getSettingState().brivaNorType == BrivaNorType.Normal) {
                memberFieldView.addMemberRightCheckBox()
            }
        }
        // All four conditions must hold: an adjustment was requested, protection is on, the field
        // view has member info, and the member is not a VIP. A null vipMemberInfo counts as
        // non-VIP.
        if (isAdjustHeight &&
            fragment.viewModel.getSettingState().isProtectMemberInfo &&
            memberFieldView.hasMemberInfo &&
            vipMemberInfo?.isVipMember != true
        ) {
            val rootView = fragment.requireView()
            val coverLayout = rootView.findViewById<FrameLayout>(IdRes.layout_cover)
            val showButton = rootView.findViewById<ViewGroup>(IdRes.protect_member_info_cover)
                .findViewById<Button>(IdRes.btn_display)

            // The cover gets its touch listener and becomes visible. The display button is then
            // registered with Analytics, and its click handler receives the cover layout.
            coverLayout.setOnTouchListener(CoverTouchListener)
            coverLayout.visibility = View.VISIBLE
            Analytics.getInstance().bindButton(showButton)
            showButton.setOnClickListener(NavigationClickListener(coverLayout))
        }
        // This runs on every refresh, whichever branches ran above. It hides the constructor's
        // FrameLayout, not the LinearLayout argument.
        this.layout.visibility = View.GONE
    }

    override fun setSubmitClickable(state: Boolean) {
        // Only clickability changes, not the enabled state.
        val button = fragment.saveButton.value
        button.isClickable = state
    }
}
