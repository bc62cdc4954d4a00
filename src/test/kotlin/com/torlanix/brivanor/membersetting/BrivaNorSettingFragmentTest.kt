/*
 * Drives BrivaNorSettingFragment, the member data form, inside a Robolectric MainActivity. open()
 * writes the token, VIP flag and one-time notice flag into two preference files, builds a fresh
 * activity, and launches the fragment with an optional must-fill JSON argument. It then waits
 * until the form's field helper exists. fragment and form are getters, so they always read the
 * current activity's content frame. Rows are found by their visible title. The dialog helpers read
 * Robolectric's latest dialog, and save() waits for a new one to replace the previous. After each
 * test, a POST to the shop host's reset path restores its data.
 */
package com.torlanix.brivanor.membersetting

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.brivanor.memberbinding.MemberBindingFragment
import com.torlanix.retrofit.ApiClients
import com.torlanix.ui.TorlaNixInputView
import config.AppSession
import navigation.FragmentLauncher
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class BrivaNorSettingFragmentTest {
    private lateinit var activity: MainActivity
    /**
     * Evaluated on every access, so after a second open() it points at the new activity's
     * fragment. The cast throws while another fragment, such as the binding page, fills the frame.
     */
    private val fragment get() = activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as BrivaNorSettingFragment
    /**
     * The !! relies on open() having waited for the field helper to be built.
     */
    private val form get() = fragment.getFieldView().fieldHelper!!

    private fun open(token: String, vip: Boolean, mustFill: String? = null, openFlowCheck: Boolean = false) {
        val app = RuntimeEnvironment.getApplication()
        // commit() makes the token and VIP flag readable before the activity is built on the next
        // lines.
        app.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().putString("access_token", token).putBoolean("is_vip_member", vip).commit()
        app.getSharedPreferences("com.torlanix.brivanor.v2.memberzonedatasaver", Context.MODE_PRIVATE).edit()
            .putBoolean("com.torlanix.brivanor.v2.memberzonedatasaver.openflowcheckmemberinfo", openFlowCheck).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        FragmentLauncher.of(BrivaNorSettingFragment::class.java).apply {
            // A null mustFill still puts the key, with a null value.
            arguments = Bundle().apply { putString("com.torlanix.brivanor.membersetting.arg.registerMustFillPageInfo", mustFill) }
        }.launch(activity)
        // Both conditions are needed. The fragment arrives before its field helper is built, and
        // form dereferences that helper.
        idleUntil { activity.supportFragmentManager.findFragmentById(IdRes.content_frame) is BrivaNorSettingFragment && fragment.getFieldView().fieldHelper != null }
    }

    /**
     * Only TorlaNixInputView children are searched, so the member-right CheckBox never matches. An
     * unknown title throws NoSuchElementException.
     */
    private fun row(title: String) = form.container.children.filterIsInstance<TorlaNixInputView>().first { it.titleView.text == title }
    private fun text(id: Int) = activity.findViewById<TextView>(id)
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun tap(title: String) = row(title).inputView.performClick().also { shadowOf(android.os.Looper.getMainLooper()).idle() }
    /**
     * The latest dialog may be an AppCompat or a framework AlertDialog. They share no type with
     * getButton, hence the branch. Idling afterwards lets the next dialog or result show.
     */
    private fun Dialog.ok() = (if (this is androidx.appcompat.app.AlertDialog) getButton(BUTTON_POSITIVE) else (this as android.app.AlertDialog).getButton(BUTTON_POSITIVE))
        .performClick().also { shadowOf(android.os.Looper.getMainLooper()).idle() }
    private fun Dialog.message() = findViewById<TextView>(android.R.id.message).text.toString()
    private fun save(): Dialog {
        val before = dialog()
        activity.findViewById<View>(IdRes.settingcard_save).performClick()
        // The identity comparison treats the dialog as new only when a different object is
        // showing, even if its message is the same.
        idleUntil { dialog() !== before }
        return dialog()
    }

    @After
    fun reset() {
        ApiClients.httpClient.newCall(Request.Builder().url(AppSession.baseUrl(AppSession.shopApiHost()) + "__reset")
            .post(okhttp3.RequestBody.create(null, ByteArray(0))).build()).execute().close()
    }

    @Test
    fun registerModeShowsItsTitleHintsFieldsAndOneTimeNotice() {
        open("token-1001", vip = false, openFlowCheck = true)
        assertEquals("Check your data", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text)
        assertEquals("Fill in member data", activity.supportActionBar!!.title)
        assertEquals(View.VISIBLE, text(IdRes.member_writen_info_alone).visibility)
        assertEquals("Already a member at our stores? Bind your card", text(IdRes.member_has_locationmember).text)
        assertEquals(View.GONE, text(IdRes.registration_flow_text).visibility)
        assertEquals("Invited with code BEN777: register to get 100 points.", ShadowToast.getTextOfLatestToast())
        // required fields first, then the others, then the member-right box (Normal zone)
        val rows = form.container.children.map { (it as? TorlaNixInputView)?.titleView?.text ?: (it as CheckBox).text }.toList()
        assertEquals(listOf("Name", "Gender", "Birthday", "Mobile", "E-mail", "I agree to the member rights and privacy terms"), rows)
        // The stored number is shown masked, with four middle digits hidden.
        assertEquals("+886 0912****11", row("Mobile").inputView.text.toString())
        // focused once, then given a number by the code: the whole number is kept for saving
        row("Mobile").inputView.apply { requestFocus(); setText("+886 0912000333") }
        assertTrue(row("Mobile").inputView.focusGained)
        assertEquals("+886 0912000333", row("Mobile").inputView.realText.toString())
        // Showing the notice clears its flag, so it appears only once.
        assertFalse(fragment.viewModel.repository.dataSaver.shouldShowOpenFlowCheck())
    }

    @Test
    fun mustFillAndEditModesHaveTheirTitlesHeaderAndBoxes() {
        // The shopping cart JSON puts the form in must-fill mode: three input rows, its own header
        // and button text, and the news opt-in ticked.
        open("token-1001", vip = false, mustFill = """{"isFromShoppingCart":true}""")
        assertEquals("Complete member data", activity.supportActionBar!!.title)
        assertEquals("Complete your member data to check out", text(IdRes.registration_flow_text).text)
        assertEquals(View.GONE, text(IdRes.member_has_locationmember).visibility)
        assertEquals("Save and check out", text(IdRes.settingcard_save).text)
        assertEquals(listOf("Name", "Gender", "Birthday"), form.container.children.filterIsInstance<TorlaNixInputView>().map { it.titleView.text }.toList())
        assertTrue(form.optInCheckBox!!.isChecked)
        assertEquals("Send me news and offers", form.optInCheckBox!!.text)

        // A VIP token opens the edit mode. It has no member-right box, and the fields are filled
        // from the member's saved data.
        open("token-1002", vip = true)
        assertEquals("Member data", activity.supportActionBar!!.title)
        // The whole header block, two levels up from the flow text, is hidden in edit mode.
        assertEquals(View.GONE, (text(IdRes.registration_flow_text).parent.parent as View).visibility)
        assertNull(form.memberRightCheckBox)
        assertEquals("Ben Wu", row("Name").inputView.text.toString())
    }

    @Test
    fun locationMemberLinkBindsTheStoreMembership() {
        open("token-1001", vip = false)
        text(IdRes.member_has_locationmember).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val binding = activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as MemberBindingFragment
        // The binding page receives the member id from the form's data as a long argument.
        assertEquals(5001L, binding.requireArguments().getLong("com.memberzonesetting.memberid"))
        val phone = binding.requireView().findViewById<TorlaNixInputView>(com.torlanix.R.id.member_binding_phone)
        val submit = binding.requireView().findViewById<View>(com.torlanix.R.id.member_binding_submit)
        phone.setText("0912999999")
        submit.performClick()
        idleUntil { phone.errorView.visibility == View.VISIBLE }
        assertEquals("No store membership has this mobile number.", phone.errorView.text)
        // the error's clear icon empties the field; a tap just beside it does not
        val edit = phone.inputView
        val at = IntArray(2).also { edit.getLocationOnScreen(it) }
        fun tapUp(x: Int) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + x.toFloat(), at[1] + 10f, 0)
            .also { it.offsetLocation(-at[0].toFloat(), -at[1].toFloat()); edit.onTouchEvent(it) }
        // One pixel left of the right-hand drawable's width: the tap misses the clear icon, so the
        // text stays.
        tapUp(edit.width - edit.compoundDrawables[2].bounds.width() - 1)
        assertEquals("0912999999", edit.text.toString())
        // Two pixels from the right edge falls inside the icon, and the field empties.
        tapUp(edit.width - 2)
        assertEquals("", edit.text.toString())
        phone.setText("0912000111")
        submit.performClick()
        // A matching number returns to the form, which then shows a toast naming the store.
        idleUntil { activity.supportFragmentManager.findFragmentById(IdRes.content_frame) is BrivaNorSettingFragment }
        assertEquals("Bound to Taipei Main Store.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dropDownFieldTakesThePickedValue() {
        open("token-1001", vip = false)
        tap("Gender")
        val picker = dialog() as android.app.AlertDialog
        val options = picker.findViewById<RadioGroup>(IdRes.dialoglinear_root).children.filterIsInstance<android.widget.RadioButton>().toList()
        assertEquals(listOf("Female", "Male", "Other"), options.map { it.text })
        // Index 1 is "Male". Picking an option fills the field and closes the picker.
        options[1].performClick()
        assertEquals("Male", row("Gender").inputView.text.toString())
        assertFalse(picker.isShowing)
    }

    @Test
    fun emptyRequiredBirthdayInANormalZoneWarnsBeforeThePicker() {
        // A member who is not VIP has an empty birthday here, so the required-field warning comes
        // before the date picker.
        open("token-1001", vip = false)
        tap("Birthday")
        val warning = dialog()
        assertEquals("Your birthday is required and can't be changed later. Please pick it carefully.", warning.message())
        warning.ok()
        (dialog() as DatePickerDialog).apply { updateDate(1990, 4, 20) }.ok()
        assertEquals("1990/05/20", row("Birthday").inputView.text.toString())
    }

    @Test
    fun birthdayElsewhereShowsTheChangeOnceNoticeThenTheDayPicker() {
        // The VIP member's saved birthday gives the change-once notice, then a picker preset to
        // 1990, month index 4, day 20.
        open("token-1002", vip = true)
        tap("Birthday")
        dialog().apply { assertEquals("Your birthday can be changed only once.", message()) }.ok()
        val picker = (dialog() as DatePickerDialog).datePicker
        assertEquals(listOf(1990, 4, 20), listOf(picker.year, picker.month, picker.dayOfMonth))
    }

    @Test
    fun aScreenshotShowsThePrivacyNotice() {
        open("token-1002", vip = true)
        // The form's notice reacts to a change on the external images URI. Idling delivers that
        // observer callback on the main looper.
        RuntimeEnvironment.getApplication().contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val notice = activity.findViewById<ViewGroup>(IdRes.layout_screenshot_alert)
        assertEquals(View.VISIBLE, notice.visibility)
        assertEquals("Screenshots may show your member data to others.", (notice.getChildAt(0) as TextView).text)
    }

    @Test
    fun saveAsksForMissingDataAndTheMemberRightBox() {
        open("token-1001", vip = false)
        // With Name cleared and Gender still empty, saving asks for the required fields and marks
        // each missing one.
        row("Name").inputView.setText("")
        assertEquals("Please fill in all required fields.", save().message())
        assertEquals("This field is required", row("Name").errorView.text)
        assertEquals(View.VISIBLE, row("Gender").errorView.visibility)

        row("Name").inputView.setText("Ada")
        row("Gender").inputView.setText("Female")
        row("Birthday").inputView.setText("1990/05/20")
        // Once the required fields are filled, the unticked member-right box is what blocks the
        // save, and the earlier field errors are cleared.
        assertEquals("Please agree to the member rights first.", save().message())
        assertEquals(View.GONE, row("Name").errorView.visibility)
    }

    @Test
    fun serverValidationErrorsShowOnTheirFields() {
        open("token-1002", vip = true)
        // Both values are only refused after the request. The e-mail lacks an @, and the birthday
        // lies in the future.
        row("E-mail").inputView.setText("ben-at-example")
        row("Birthday").inputView.setText("2999/01/01")
        activity.findViewById<View>(IdRes.settingcard_save).performClick()
        // Field errors arrive with the save reply, so the test waits for the first one to show.
        idleUntil { row("E-mail").errorShown }
        assertEquals("The e-mail address is not valid.", row("E-mail").errorView.text)
        assertEquals("The birthday is not valid.", row("Birthday").errorView.text)
        assertFalse(row("Name").errorShown)
    }

    @Test
    fun savedRegistrationShowsTheToastAndCloses() {
        open("token-1001", vip = false)
        row("Gender").inputView.setText("Female")
        row("Birthday").inputView.setText("1990/05/20")
        form.memberRightCheckBox!!.isChecked = true
        // Confirming the welcome message shows the toast and finishes the activity.
        save().apply { assertEquals("Welcome! Your member card is ready.", message()) }.ok()
        assertEquals("You are registered and logged in", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)

        // Registration stores the VIP flag. The next open() as VIP shows the saved gender, and a
        // later save is confirmed without the member-right box.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).getBoolean("is_vip_member", false))
        open("token-1001", vip = true)
        assertEquals("Female", row("Gender").inputView.text.toString())
        // registered: a later change is saved without asking for the member rights again
        row("E-mail").inputView.setText("ada@example.com")
        assertEquals("Your member data has been saved.", save().message())
    }

    @Test
    fun backRoutesVipMembersOnAndClosesForOthers() {
        open("token-1001", vip = false)
        // For a member who is not VIP, back is handled by finishing the activity, and nothing new
        // is started.
        assertTrue(fragment.handleBackPressed())
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)

        open("token-1002", vip = true)
        // For a VIP, back starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, then finishes this
        // one.
        fragment.handleBackPressed()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun maskedPhoneInputMasksAndClearsFromItsErrorIcon() {
        open("token-1001", vip = false)
        val phone = row("Mobile")
        // realText keeps the full number while the visible text is masked.
        assertEquals("+886 0912000111", phone.inputView.realText.toString())
        phone.setText("+1 12345")
        // "+1 12345" shows as "+1 12***", just as "+886 0912000111" showed as "+886 0912****11"
        // earlier.
        assertEquals("+1 12***", phone.inputView.text.toString())
        phone.showError()
        val edit = phone.inputView
        val x = edit.right - 1f
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))
        // A DOWN then an UP at the same point near the right end, where the error icon sits.
        // Clearing empties both the text and realText and hides the error.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5f, 0))
        assertEquals("", edit.text.toString())
        assertEquals("", edit.realText.toString())
        assertFalse(phone.errorShown)
        assertEquals(View.GONE, phone.errorView.visibility)
    }
}
