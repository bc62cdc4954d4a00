/*
 * Builds the member data form inside a scroll view. The header sits on top, and each load from the
 * activity's BrivaNorSettingViewModel adds a field container under it, filled at first with only
 * the required fields. The listener is told when the container is attached, when to refresh and
 * that submit may be clicked; the caller adds the optional fields and the checkbox afterwards.
 * Rows are kept per item, so validateFields, collectPostData, server errors and hideError all work
 * on the same input views.
 */
package com.torlanix.brivanor.membersetting.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import brivanor.setting.BrivaNorSettingViewModel
import brivanor.setting.VipMemberInfo
import com.torlanix.R
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.ui.TorlaNixInputView
import t3.RegistrationSettingMember

/**
 * The member data form: the header, then the member's fields (required ones first), the boxes the
 * listener adds, from the activity's BrivaNorSettingViewModel.
 */
class MemberSettingFieldView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    interface MemberSettingFieldListener {
        fun onLayoutAttached(layout: LinearLayout)
        fun refreshField(layout: LinearLayout, isAdjustHeight: Boolean)
        fun setSubmitClickable(state: Boolean)
    }

    /**
     * Rebuilt on every load, so it describes only the latest container.
     */
    class Helper(val context: Context, val container: LinearLayout) {
        var optInCheckBox: AppCompatCheckBox? = null
        var memberRightCheckBox: CheckBox? = null
        var scrollToTop = false
        var isDataMissing = false
    }

    /**
     * The scroll view's only child, holding the header and the field containers.
     */
    private val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var listener: MemberSettingFieldListener? = null
    private lateinit var adapter: MemberSettingFieldAdapter
    private var items = emptyList<VipMemberItemCommon>()
    private var required = emptySet<String?>()
    private val rows = LinkedHashMap<VipMemberItemCommon, TorlaNixInputView>()
    var fieldHelper: Helper? = null
    var layoutInitialized = false
    var hasMemberInfo = false

    init {
        addView(root)
    }

    /**
     * Inserted at index 0, so a header set after a load still goes above the fields.
     */
    fun setHeaderView(view: View) = root.addView(view, 0)

    fun setListener(listener: MemberSettingFieldListener) {
        this.listener = listener
    }

    /** Shows the member's fields once loaded; [settings] (the must-fill page's) or the member's decide the required ones. */
    fun setupFields(
        adapter: MemberSettingFieldAdapter, type: Int, disposables: RetrofitActionBarFragment.CompositeDisposableHelper,
        mustFill: Boolean, settings: RegistrationSettingMember?
    ) {
        this.adapter = adapter
        layoutInitialized = true
        // context must be a ViewModelStoreOwner such as the activity, or the cast throws; the
        // model is shared with everything else that uses that owner.
        val viewModel = ViewModelProvider(context as ViewModelStoreOwner)[BrivaNorSettingViewModel::class.java]
        // Settings passed in take precedence over the ones that come with the loaded member info.
        disposables.disposables.add(viewModel.loaded.subscribe { bind(it, settings ?: it.registrationSettingMember) })
        disposables.disposables.add(viewModel.fieldErrors.subscribe(::showErrors))
    }

    private fun bind(info: VipMemberInfo, settings: RegistrationSettingMember?) {
        items = info.fields
        // Only column names marked isUsing count as required; a null list gives an empty set.
        required = settings?.getRegistrationSettingEntity()?.requiredProfile?.columnList.orEmpty()
            .filter { it?.isUsing == true }.map { it?.columnName }.toSet()
        hasMemberInfo = items.any { !it.Value.isNullOrEmpty() }
        val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(container)
        fieldHelper = Helper(context, container)
        // Called before any row exists, so the listener first sees an empty container.
        listener?.onLayoutAttached(container)
        addFields(true)
        listener?.refreshField(container, true)
        listener?.setSubmitClickable(true)
    }

    /**
     * Keeps the items whose required-ness matches the flag: with Name required, true adds Name and
     * false adds the rest. Before the first load items is empty, so nothing is added.
     */
    private fun addFields(required: Boolean) = items.filter { (it.ColumnName in this.required) == required }.forEach {
        val row = adapter.createView(it)
        rows[it] = row
        fieldHelper!!.container.addView(row)
    }

    fun setupNonRequiredFields() = addFields(false)

    fun addMemberRightCheckBox() {
        val helper = fieldHelper ?: return
        val box = LayoutInflater.from(context).inflate(R.layout.member_right_checkbox_layout, helper.container, false) as CheckBox
        box.setText(R.string.member_right_agree)
        helper.memberRightCheckBox = box
        helper.container.addView(box)
    }

    /** Marks the empty required fields; false when one is. */
    fun validateFields(): Boolean {
        val helper = fieldHelper ?: return false
        helper.isDataMissing = false
        // Every row is checked, so all missing fields show their errors at once and filled ones
        // lose old errors.
        rows.forEach { (item, row) ->
            if (item.ColumnName in required && row.inputView.realText.isNullOrEmpty()) {
                row.setErrorMsg(context.getString(R.string.member_setting_required))
                row.showError()
                helper.isDataMissing = true
            } else {
                row.hideError()
            }
        }
        // Mirrors isDataMissing, for the caller to read.
        helper.scrollToTop = helper.isDataMissing
        return !helper.isDataMissing
    }

    /**
     * One entry per row, keyed by column name; for duplicate names the later row's text wins.
     */
    fun collectPostData() = rows.entries.associate { (item, row) -> item.ColumnName.orEmpty() to row.inputView.realText.toString() }

    fun getOptInCheckValue() = fieldHelper?.optInCheckBox?.isChecked == true

    /**
     * Rows whose column has no message in the map keep whatever error they already showed.
     */
    private fun showErrors(errors: Map<String, String>) = rows.forEach { (item, row) ->
        errors[item.ColumnName]?.let {
            row.setErrorMsg(it)
            row.showError()
        }
    }

    fun hideError(item: VipMemberItemCommon) = rows[item]?.hideError()
}
