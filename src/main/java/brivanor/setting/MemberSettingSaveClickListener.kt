/*
 * Click handler for two buttons on the member settings screen, chosen by mode. Mode 0 logs an
 * analytics event and opens MemberBindingFragment with the current member card id as an argument.
 * Any other mode validates the form fields first. For must-fill or Normal-type forms, it also
 * requires the member-rights checkbox to be ticked before the view model submits the collected
 * post data and opt-in value. When validation fails, the form may scroll to the top, and a
 * data-missing dialog is shown if the field helper flags missing data.
 */
package brivanor.setting

import android.os.Bundle
import android.view.View
import baseres.BaseStringRes
import tracking.AnalyticsTracker
import com.torlanix.app.context.IdManager
import com.torlanix.base.views.dialog.ErrorDialogFragment
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment

class MemberSettingSaveClickListener(
    private val fragment: BrivaNorSettingFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Location member binding button: navigate to MemberBindingFragment
                AnalyticsTracker.getInstance().sendEvent(
                    fragment.getString(app.context.StringRes.ga_category_ui_action),
                    fragment.getString(app.context.StringRes.ga_action_location_member),
                    fragment.getString(app.context.StringRes.ga_label_location_member_binding)
                )
                val activity = fragment.activity
                // The member card id is converted to Long and stored under the memberid key in the
                // binding fragment's arguments.
                val memberId = IdManager().memberCardId.toLong()
                val bundle = Bundle()
                bundle.putLong("com.memberzonesetting.memberid", memberId)
                val launcher = navigation.FragmentLauncher.of(
                    com.torlanix.brivanor.memberbinding.MemberBindingFragment::class.java
                )
                launcher.arguments = bundle
                launcher.launch(activity)
            }
            else -> {
                // Save button listener
                if (fragment.getFieldView().validateFields()) {
                    var memberRightCheck = false
                    // The rights check applies when the register type is must-fill or the type is
                    // Normal. Any other combination skips it and submits directly.
                    if ((fragment.viewModel.getSettingState().registerType == k8.MemberRegisterType.RegisterMustFill) ||
                        fragment.viewModel.getSettingState().brivaNorType == com.torlanix.brivanor.BrivaNorType.Normal
                    ) {
                        // A null field helper or checkbox counts as unchecked, so the error dialog
                        // is shown instead of submitting.
                        if (fragment.getFieldView().fieldHelper?.memberRightCheckBox?.isChecked == true) {
                            memberRightCheck = true
                        } else {
                            val activity = fragment.activity!!
                            activity.getString(BaseStringRes.dialog_error_title)
                            val message = fragment.getString(
                                app.context.StringRes.brivanor_please_check_memberright
                            )
                            val supportFragmentManager = activity.supportFragmentManager
                            val errorDialog = ErrorDialogFragment()
                            // No click listener is set. The title argument is blank and the
                            // message comes from brivanor_please_check_memberright.
                            errorDialog.clickListener = null
                            val bundle = Bundle()
                            bundle.putString("title", "")
                            bundle.putString("message", message)
                            errorDialog.arguments = bundle
                            errorDialog.show(supportFragmentManager, "com.torlanix.dialog.errorDialog")
                        }
                    } else {
                        // Forms that need no rights confirmation go straight to submission.
                        memberRightCheck = true
                    }
                    // This is the only place where data is submitted. When the rights check fails,
                    // the click ends after the dialog.
                    if (memberRightCheck) {
                        fragment.viewModel.submitMemberData(
                            fragment.getFieldView().collectPostData(),
                            fragment.getFieldView().getOptInCheckValue()
                        )
                    }
                } else {
                    // Validation failed. The two helper flags are checked independently, so one
                    // click can both scroll the form to the top and show the dialog.
                    if (fragment.getFieldView().fieldHelper?.scrollToTop == true) {
                        fragment.getFieldView().smoothScrollTo(0, 0)
                    }
                    // This is the same dialog setup as the rights check, but it uses the
                    // data-missing message.
                    if (fragment.getFieldView().fieldHelper?.isDataMissing == true) {
                        val activity = fragment.activity!!
                        activity.getString(BaseStringRes.dialog_error_title)
                        val message = fragment.getString(
                            app.context.StringRes.member_data_missing_error_msg
                        )
                        val supportFragmentManager = activity.supportFragmentManager
                        val errorDialog = ErrorDialogFragment()
                        errorDialog.clickListener = null
                        val bundle = Bundle()
                        bundle.putString("title", "")
                        bundle.putString("message", message)
                        errorDialog.arguments = bundle
                        errorDialog.show(supportFragmentManager, "com.torlanix.dialog.errorDialog")
                    }
                }
            }
        }
    }
}
