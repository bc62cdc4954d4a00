/*
 * Shows the member data form for registering, must-fill registration or editing, with titles,
 * header, save button text and analytics screen name all chosen from the view model's
 * registerType. onCreate builds an activity-scoped view model from the JSON page info passed in
 * arguments and, when alerts are enabled, a screenshot detector. onViewCreated binds views and
 * LiveData observers. onStart registers for EventBus events, starts screenshot observing and sets
 * up the field list once per view, and onStop undoes the registration and the observing. Back
 * presses are always consumed and passed to a separate back handler.
 */
package com.torlanix.brivanor.membersetting

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.torlanix.base.helper.PermissionHelper
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.event.BrivanorSettingShowDialogEvent
import com.torlanix.membercard.DatePickerFragment
import com.torlanix.membercard.MonthYearPickerDialog
import com.torlanix.brivanor.membersetting.field.MemberSettingFieldAdapter
import com.torlanix.brivanor.membersetting.field.MemberSettingFieldView
import brivanor.consume.BrivanorDropDownDialog
import de.greenrobot.event.EventBus
import h2.AppSession
import h2.NavigationSetting
import ho.DialogHelper
import app.fragment.InviteCodeInfoObserver
import app.memberbinding.EditTextDateSetListener
import ih.RouteDestination
import j4.SchemeRouter
import brivanor.setting.HintDialogHandler
import brivanor.setting.HintViewObserver
import brivanor.setting.MemberSettingDatePickerHandler
import brivanor.setting.MemberSettingFieldHandler
import brivanor.setting.MemberSettingHeaderView
import brivanor.setting.MemberSettingSaveClickListener
import brivanor.setting.BrivaNorSettingViewModel
import brivanor.setting.BrivaNorSettingViewModelFactory
import k8.MemberRegisterType
import kp.FragmentPermissionRequester
import o4.Analytics
import q4.LoadingViewObserver
import s3.MetaRouter
import s3.RouteConfig
import t3.JsonParser
import t3.MustFillPageInfo
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import unnamed.NavigationClickListener
import v1.RouteMetaFactory
import v3.ScreenshotAlert
import v3.ScreenshotAlertView
import v3.ScreenshotDetector
import v3.ScreenshotListener
import tracking.AnalyticsTracker
import views.ViewFinder

class BrivaNorSettingFragment : RetrofitActionBarFragment(), x3.BackPressHandler {

    val saveButton: Lazy<Button> = ViewFinder.bindView(this, IdRes.settingcard_save)
    private val scrollViewLazy: Lazy<MemberSettingFieldView> = ViewFinder.bindView(this, IdRes.brivanor_scrollview)

    fun getFieldView(): MemberSettingFieldView = scrollViewLazy.value

    /**
     * Set in onCreate before any other lifecycle method reads it; accessing it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BrivaNorSettingViewModel

    /**
     * Both stay null when screenshot alerts are disabled, so every use goes through safe calls.
     * The detector is created in onCreate, but the alert view is created only in onViewCreated,
     * once its anchor layout exists.
     */
    private var screenshotAlertHelper: ScreenshotDetector? = null
    private var screenshotAlertDialog: ScreenshotAlert? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val owner = requireActivity()
        fun createViewModelFactory(): BrivaNorSettingViewModelFactory {
            return BrivaNorSettingViewModelFactory(
                arguments?.getString("com.torlanix.brivanor.membersetting.arg.registerMustFillPageInfo")?.let {
                    // If the arguments or the key are absent, the factory gets a null page info;
                    // otherwise the JSON string put there by BrivaNorSettingActivity is parsed
                    // into MustFillPageInfo.
                    JsonParser.fromJson(
                        it,
                        "string",
                        it,
                        MustFillPageInfo::class.java
                    )
                }
            )
        }

        // Scoped to the activity rather than the fragment, so this activity always gets the same
        // view model instance, including after a configuration change; the factory is only used
        // when none exists yet.
        viewModel = ViewModelProvider(owner, createViewModelFactory()).get(BrivaNorSettingViewModel::class.java)

        if (viewModel.getSettingState().isScreenshotAlertEnabled) {
            val callback = object : ScreenshotListener {
                override fun onScreenshotTaken() {
                    screenshotAlertDialog?.show()
                }
            }
            val permissionHelper = PermissionHelper(FragmentPermissionRequester(this))
            screenshotAlertHelper = ScreenshotDetector(requireContext(), callback, permissionHelper)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutRes.membercard_settingcard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutAnchor = view.findViewById<FrameLayout>(IdRes.layout_screenshot_alert)
        screenshotAlertDialog = ScreenshotAlertView(layoutAnchor)
        (requireActivity() as? BrivaNorSettingActivity)?.let {
            // Only applied when hosted by BrivaNorSettingActivity; the callback given to
            // setBackNavigation runs BrivaNorBackHandlerAlt, a different handler from the one
            // onBackPressed uses.
            it.setBackNavigation { brivanor.setting.BrivaNorBackHandlerAlt(this)() }
        }

        // Must-fill from the shopping cart gets a plain title. Other must-fill entries swap in a
        // logo action bar and clear the toolbar navigation icon. Register and Edit each get their
        // own title.
        when (viewModel.getSettingState().registerType) {
            MemberRegisterType.RegisterMustFill -> if (viewModel.getSettingState().mustFillPageInfo?.isFromShoppingCart == true) {
                setActionBarTitle(StringRes.brivanor_setting_registration_shopping_cart_toolbar_title)
            } else {
                @SuppressLint("InflateParams")
                val actionBarView = LayoutInflater.from(context)
                    .inflate(LayoutRes.actionbar_logo_toggle, null)
                setCustomActionBarView(actionBarView)
                (activity as? BrivaNorSettingActivity)?.apply {
                    toolbar?.setNavigationIcon(null)
                }
            }

            MemberRegisterType.Register -> setActionBarTitle(StringRes.brivanor_fillmemberdata_title)
            MemberRegisterType.Edit -> {
                setActionBarTitle(StringRes.membercard_card_setting)
            }
        }

        // The header is attached whenever showHeader is set, but Edit hides it again right after,
        // and must-fill shows only the registration flow title.
        if (viewModel.getSettingState().showHeader) {
            val headerView = MemberSettingHeaderView(requireContext()).apply {
                visibility = View.VISIBLE
            }
            getFieldView().setHeaderView(headerView)
            when (viewModel.getSettingState().registerType) {
                MemberRegisterType.RegisterMustFill -> {
                    if (viewModel.getSettingState().mustFillPageInfo?.isFromShoppingCart == true) {
                        headerView.registrationFlowTitle
                            .setText(StringRes.brivanor_setting_registration_shopping_cart_header_title)
                    }
                    headerView.registrationFlowTitle.visibility = View.VISIBLE
                    headerView.mWrittenInfoAlone.visibility = View.GONE
                    headerView.hasLocationMemberText.visibility = View.GONE
                    headerView.locationMemberBelowText.visibility = View.GONE
                }

                MemberRegisterType.Register -> {
                    viewModel.setHasLoginButtonStatus()
                    // Both hint observers drive the same header and differ only by the index
                    // passed: 0 here and 1 for the location status below. They stop with the view
                    // lifecycle.
                    viewModel.loginButtonStatus.observe(viewLifecycleOwner, HintViewObserver(headerView, 0))

                    if (viewModel.isLocationMemberEnabled()) {
                        viewModel.locationMemberStatus.observe(viewLifecycleOwner, HintViewObserver(headerView, 1))
                        headerView.hasLocationMemberText.apply {
                            visibility = View.VISIBLE
                            // Uses the same click listener class as the save button, told apart by
                            // its index: 0 here and 1 on the save button.
                            setOnClickListener(MemberSettingSaveClickListener(this@BrivaNorSettingFragment, 0))
                        }
                        headerView.locationMemberBelowText.visibility = View.VISIBLE
                    } else {
                        headerView.hasLocationMemberText.visibility = View.GONE
                        headerView.locationMemberBelowText.visibility = View.GONE
                    }
                }

                MemberRegisterType.Edit -> headerView.visibility = View.GONE
            }
        }

        saveButton.value.let {
            Analytics.getInstance().setupView(it)
            it.setOnClickListener(MemberSettingSaveClickListener(this, 1))
            // Starts unclickable; the label changes only for RegisterMustFill, and the other types
            // keep the layout's text.
            it.isClickable = false

            if (viewModel.getSettingState().registerType == MemberRegisterType.RegisterMustFill) {
                if (viewModel.getSettingState().mustFillPageInfo?.isFromShoppingCart == true) {
                    it.setText(StringRes.brivanor_setting_registration_shopping_cart_confirm_btn)
                } else {
                    it.setText(StringRes.brivanor_setting_registration_confirm_btn)
                }
            }
        }

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and re-added on the next onViewCreated without duplicates.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            LoadingViewObserver(requireView().findViewById<FrameLayout>(IdRes.opencard_framelayout))
        )
        viewModel.inviteCodeInfo.observe(viewLifecycleOwner, InviteCodeInfoObserver(this, view.context))
        // Saved: OK closes the form, after a registration with the login-success toast.
        viewModel.saveResult.observe(viewLifecycleOwner) {
            // Edit passes mode 0, while Register and RegisterMustFill pass 1. The saved message is
            // the dialog body, with no title.
            val mode = if (viewModel.getSettingState().registerType == MemberRegisterType.Edit) 0 else 1
            DialogHelper.showDialog(view.context, null, it, null, brivanor.setting.DialogFinishClickListener(this, mode), null, null, null)
        }

        // The preference is written false right after the dialog is shown, not when it is
        // dismissed, so leaving the screen with the dialog still open counts as shown.
        if (viewModel.repository.dataSaver.shouldShowOpenFlowCheck()) {
            DialogHelper.showDialog(
                view.context,
                view.context.getString(StringRes.member_setting_comfirm_open_flow_title),
                view.context.getString(StringRes.member_setting_comfirm_open_flow_subtitle),
                view.context.getString(StringRes.member_setting_comfirm_open_flow_btn),
                HintDialogHandler.INSTANCE,
                null,
                null,
                null
            )
            // The open-flow check dialog is shown only once
            fun dontShowOpenFlowCheckMemberDataDialog() {
                val editor: SharedPreferences.Editor = viewModel.repository.dataSaver.getPreferences().edit()
                editor.putBoolean(
                    "com.torlanix.brivanor.v2.memberzonedatasaver.openflowcheckmemberinfo",
                    false
                )
                editor.apply()
            }
            dontShowOpenFlowCheckMemberDataDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregister in onStop, so onEventMainThread only receives
        // events while the fragment is started.
        EventBus.getDefault().register(this)
        screenshotAlertHelper?.startObserving()

        // Runs on every start, including returns from other screens, before the one-time field
        // setup below.
        viewModel.setFields()

        when (viewModel.getSettingState().registerType) {
            MemberRegisterType.Register, MemberRegisterType.RegisterMustFill -> AnalyticsTracker.getInstance().sendScreenName(
                getString(
                    StringRes.ga_screen_name_member_zone_page
                )
            )

            MemberRegisterType.Edit -> AnalyticsTracker.getInstance().sendScreenName(
                getString(
                    StringRes.ga_screen_name_edit_member_zone
                )
            )
        }

        val fieldView = getFieldView()
        // Guards against rebuilding the fields on each onStart. The flag lives on the field view,
        // so a new view after recreation is set up again.
        if (!fieldView.layoutInitialized) {
            val layout =
                requireView().findViewById<FrameLayout>(IdRes.opencard_framelayout)
            val fieldAdapter: MemberSettingFieldAdapter =
                MemberSettingFieldAdapter.Default(requireContext()).apply {
                    this.datePickerListener = MemberSettingDatePickerHandler(this@BrivaNorSettingFragment)
                }
            fieldView.setListener(
                MemberSettingFieldHandler(
                    this,
                    fieldView,
                    layout
                )
            )
            layout.visibility = View.VISIBLE
            // The overlay frame is made visible before setup. The last two arguments pass whether
            // this is a must-fill registration and the page's registration setting member, which
            // is null without page info.
            fieldView.setupFields(
                fieldAdapter,
                2,
                mCompositeDisposableHelper,
                viewModel.getSettingState().registerType == MemberRegisterType.RegisterMustFill,
                viewModel.getSettingState().mustFillPageInfo?.registrationSettingMember
            )
        }
    }

    override fun onStop() {
        super.onStop()
        screenshotAlertHelper?.stopObserving()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SetTextI18n")
    fun showDatePicker(
        year: Int,
        month: Int,
        day: Int,
        hasMax: Boolean,
        view: EditText
    ) {
        // The month-year dialog takes only year and month, so day and hasMax are ignored on that
        // path.
        if (AppSession.instance.isMonthYearPickerEnabled()) {
            MonthYearPickerDialog.Companion.newInstance(year, month).apply {
                dateSetListener = EditTextDateSetListener(view)
            }.show(childFragmentManager, "datePicker")
        } else {
            DatePickerFragment().apply {
                arguments = Bundle().apply {
                    // Any part equal to DEFAULT_INT means no preset date. For year 1990, month 5,
                    // day 0, nothing is put and the picker opens with its own default; hasMax is
                    // always passed.
                    if (!(year == DEFAULT_INT || month == DEFAULT_INT || day == DEFAULT_INT)) {
                        putInt("datepickerfragment.bundle.year", year)
                        putInt("datepickerfragment.bundle.month", month)
                        putInt("datepickerfragment.bundle.day", day)
                    }
                    putBoolean("datepickerfragment.bundle.has.max", hasMax)
                }
                this.editText = view
            }.show(childFragmentManager, "datePicker")
        }
    }

    /**
     * greenrobot EventBus delivers events to methods named onEventMainThread on the main thread,
     * finding them by name, so renaming this method stops delivery.
     */
    fun onEventMainThread(event: BrivanorSettingShowDialogEvent) {
        // The field carried by the event is made non-focusable before the drop-down dialog opens
        // for it, with this fragment given to the callback.
        event.view.isFocusable = false
        BrivanorDropDownDialog().showDropDownDialog(
            activity,
            event,
            com.google.firebase.remoteconfig.internal.DropDownAndListCallback(this),
            null
        )
    }

    /**
     * Always returns true, so the activity never falls through to its default back behaviour while
     * this fragment is in the content frame.
     */
    override fun onBackPressed(): Boolean {
        brivanor.setting.BrivaNorBackHandler(this)()
        return true
    }

    fun showLoginSuccessToast() {
        Toast.makeText(requireContext(), getString(StringRes.registration_flow_login_success), Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Routes by NavigationSetting: when it is enabled, a meta route to RouteDestination.DEFAULT is
     * built, otherwise the shopping cart scheme route is used. Either route is started with this
     * context, and then the host activity finishes.
     */
    fun routeAfterSave() {
        (if (NavigationSetting(requireContext()).isEnabled()) {
            MetaRouter(
                RouteMetaFactory.create(null, 1, RouteDestination.DEFAULT).apply {
                    withConfig(RouteConfig.INSTANCE)
                }
            )
        } else {
            SchemeRouter.goToShoppingCart()
        }).route(requireContext())
        activity?.finish()
    }

    companion object {
        /**
         * Marks an unset date part in showDatePicker; the same zero is checked for year, month and
         * day alike.
         */
        private const val DEFAULT_INT: Int = 0
    }
}
