/*
 * Runs the screen where a user types a member card code to bind a card. The view model is scoped
 * to the activity, so its state is shared with anything else in the same activity. onViewCreated
 * finds the binding operation, then uses it to set the description, the input limit and hint, the
 * info rows, and the confirm, text-change and forgot-code handlers. Three LiveData observers then
 * drive the UI: one enables the confirm button, one clears the field warning, and one shows a
 * failure warning or closes the activity on success. The binding field is assigned in
 * onCreateView, so every method that touches views must run after it.
 */
package com.torlanix.brivanor.v3.cardmanager

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.context.BottomNavigationHelper
import appcore.R
import com.torlanix.base.router.args.MemberCardPrivacyPolicyArgs
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import com.torlanix.data.model.brivanor.MembershipCardOperationValidateRule
import app.viewbinding.FragmentMemberBindCardBinding
import membercard.manager.ActionBarHost
import membercard.BindCardState
import membercard.CardCodeTextWatcher
import membercard.manager.CardRowView
import membercard.manager.MemberBindCardViewModel
import router.navigate
import routing.RouterHolder
import common.Analytics
import app.display.DensityUtils
import theme.IconLoader
import theme.ThemeSelector

class MemberBindCardFragment: ActionBarFragment() {

    private val viewModel by activityViewModels<MemberBindCardViewModel>()

    private lateinit var binding: FragmentMemberBindCardBinding

    /**
     * Shows the warning text and switches the field to its warning background. The cardCodeValid
     * observer undoes both changes. When required is true the required-field message is shown;
     * otherwise the general warning message is shown.
     */
    private fun showCardCodeWarning(required: Boolean) {
        binding.cardCodeFieldWarning.visibility = View.VISIBLE
        binding.cardCodeFieldWarning.text =
            if (required) {
                requireContext().getString(
                    R.string.member_card_manager_bind_card_filed_required
                )
            } else {
                requireContext().getString(
                    R.string.member_card_manager_bind_card_filed_warning
                )
            }
        binding.memberCardCodeField.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_member_card_code_field_warning
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call is made with true when the screen is created and with false just before the
        // activity finishes on success.
        BottomNavigationHelper.updateBottomNavigationVisibility(activity, true)
        // Without this call the framework would never call onCreateOptionsMenu, so the question
        // icon would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.member_card_manager_menu, menu)
        // The question icon is drawn from an icon-font string at 14dp, turned into pixels, and
        // tinted with the color resolved for the current theme.
        menu.findItem(R.id.question).icon = IconLoader.createIconDrawable(
            context = context,
            icon = R.string.icon_question_hollow,
            textSizeSp = DensityUtils.dpToPx(
                14f,
                requireContext().resources.displayMetrics
            ).toFloat(),
            color = Analytics.getInstance().resolveColor(
                ThemeSelector.currentThemeColor(),
                R.color.default_sub_theme_color
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMemberBindCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When privacyPolicyUrl is null, tapping the icon does nothing.
        if (item.itemId == R.id.question) {
            viewModel
                .cardSetting
                .privacyPolicyUrl
                ?.let {
                    RouterHolder.instance
                        .navigate(
                            "com.torlanix.base.router.args.MemberCardPrivacyPolicy",
                            MemberCardPrivacyPolicyArgs(it).toBundle()
                        )
                        .launch(context, null)
                }
        }
        // Every menu selection is reported as handled, including items other than the question
        // icon.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // The title is set only when the host activity implements ActionBarHost. Otherwise the
        // action bar is left unchanged.
        if (activity is ActionBarHost) {
            setActionBarTitle(R.string.member_bind_card_title)
            activity.refreshActionBar()
        }
        val analytics = Analytics.getInstance()
        analytics.applyMainButtonStyle(binding.confirmBtn)
        // If the view model has no Binding operation, this whole block is skipped. The confirm
        // button, text watcher and forgot-code link then get no listeners, and only the observers
        // below stay active.
        viewModel.findCardOperation(MembershipCardOperationType.Binding)?.let { info ->
            binding.bindMemberCardDescription.text = info.description
            when(info.validateRule) {
                MembershipCardOperationValidateRule.SuffixMembershipCardCode -> {
                    // For example, a validateValue of "4" limits input to 4 characters. A value
                    // that is not numeric adds no limit, but it still appears in the hint below.
                    info.validateValue.toIntOrNull()?.let {
                        // This replaces any filters already set on the field, including ones set
                        // in the layout.
                        binding.memberCardCodeField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
                    }
                    binding.memberCardCodeField.hint =
                        requireContext().getString(
                            R.string.member_card_manager_bind_card_field_sufix_placeholder,
                            info.validateValue,
                        )
                }
                else ->
                {}
            }

            if (info.infoRows.isEmpty()) {
                binding.memberInfoContainer.visibility = View.GONE
            } else {
                binding.memberInfoContainer.visibility = View.VISIBLE
                // Clears the container first so it holds only the rows for this operation.
                binding.memberInfoContainer.removeAllViews()
                info.infoRows.forEachIndexed { index, cardRowData ->
                    val ctx = requireContext()
                    CardRowView(ctx).apply {
                        setContent(
                            cardRowData.title,
                            cardRowData.content
                        )
                        // The divider is hidden only on the last row, and only when there is more
                        // than one row. With 3 rows, the row at index 2 loses its divider; a
                        // single row at index 0 keeps it.
                        if (index != 0 && index == info.infoRows.size - 1) {
                            hideDivider()
                        }
                    }.also { binding.memberInfoContainer.addView(it) }
                }
            }
            binding.confirmBtn.setOnClickListener {
                // The raw field text is passed without trimming or checking; validation happens in
                // the view model.
                viewModel.bindCard(info, binding.memberCardCodeField.text.toString())
            }
            binding.memberCardCodeField.addTextChangedListener(
                CardCodeTextWatcher(
                    info,
                    this
                )
            )
            binding.forgetMemberCardCode.setOnClickListener {
                viewModel.onForgetCardCodeClick()
            }
        }
        viewModel.confirmButtonEnabled.observe(viewLifecycleOwner) {
            // A null value disables the button.
            binding.confirmBtn.isEnabled = it ?: false
        }
        // The emitted value is ignored, so any emission clears the warning and restores the normal
        // background.
        viewModel.cardCodeValid.observe(viewLifecycleOwner) {
            binding.cardCodeFieldWarning.visibility = View.GONE
            binding.memberCardCodeField.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_member_card_code_field)
        }
        viewModel.bindCardState.observe(viewLifecycleOwner) {
            when (it) {
                is BindCardState.Failure -> {
                    // The failure's cause is used directly as the required flag that chooses the
                    // message.
                    this.showCardCodeWarning(it.cause)
                }

                BindCardState.Success -> {
                    BottomNavigationHelper.updateBottomNavigationVisibility(activity, false)
                    // Here activity is the non-null local from requireActivity() above, not the
                    // nullable Fragment property.
                    activity.finish()
                }

                BindCardState.Default -> {
                }
            }
        }
    }
}
