/*
 * Drives the member zone in a Robolectric main activity and checks the spending record, member
 * rights and password change pages it opens. zone() stores a sign-in in the member preferences,
 * starts MainActivity routed to the zone page and waits for its list to fill. The other helpers
 * read the activity field that zone() sets, so zone() has to run first. Pages are always found as
 * the fragment in the content frame. texts() collects visible TextView strings depth first, so
 * text assertions follow what is on screen in order. The last test calls the password API directly
 * and compares its return codes.
 */
package com.torlanix.brivanor

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.BrivaNorItemViewHolder
import app.brivanor.MemberCardViewHolder2
import app.context.IdRes
import brivanor.consume.ConsumeBaseViewHolder
import com.torlanix.brivanor.models.MemberConsumeInfo
import com.torlanix.MainActivity
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.nineyirouter.RouteMeta
import com.torlanix.retrofit.TorlaNixApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import testing.await
import testing.idleUntil
import testing.resetShop
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class MemberRecordsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by zone(). Reading it earlier throws UninitializedPropertyAccessException, and each call
     * to zone() replaces it with a new activity.
     */
    private lateinit var activity: MainActivity

    /** Signs in and opens the member zone from the main screen. */
    private fun zone(): RecyclerView {
        // commit() writes synchronously, so the activity built just below already sees the token,
        // country code and phone.
        app.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().putString("access_token", "token-1001")
            .putString("country_code", "886").putString("cell_phone", "0912000111").commit()
        // The RouteMeta extra makes MainActivity open the member zone page at start instead of its
        // default page.
        val intent = Intent(app, MainActivity::class.java).putExtras(MainActivityArgs(RouteMeta("com.torlanix.base.router.args.BrivaNorFragmentV3")).toBundle())
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The zone fills its list asynchronously. The elvis binds tighter than the comparison, so
        // a missing fragment or a view that is not a RecyclerView counts as zero rows and the wait
        // continues.
        idleUntil { (shown()?.view as? RecyclerView)?.childCount ?: 0 > 0 }
        return shown()!!.view as RecyclerView
    }

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(IdRes.content_frame)

    /**
     * Runs the click, then idles until the content frame holds a T whose view exists. The view
     * check matters because callers read views right away, and the reified T is what makes the
     * is-check possible.
     */
    private inline fun <reified T : Fragment> open(click: () -> Unit): T {
        click()
        idleUntil { shown() is T && shown()!!.view != null }
        return shown() as T
    }

    /**
     * Only attached children are mapped, so rows outside the laid-out area are not in the result.
     */
    private fun RecyclerView.holders() = (0 until childCount).map { getChildViewHolder(getChildAt(it)) }

    /**
     * Calls zone() again, which signs in and builds a fresh activity. The row therefore belongs to
     * the newest activity, and first() throws if no menu row has that exact title.
     */
    private fun menuRow(title: String) = zone().holders().filterIsInstance<BrivaNorItemViewHolder>().first { it.titleView.text.toString() == title }.itemView

    /**
     * isShown also checks ancestors, so text in a hidden parent is skipped. Views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * The !! throws if the activity has no support action bar.
     */
    private fun title() = activity.supportActionBar!!.title.toString()

    @After
    fun reset() = resetShop()

    @Test
    fun consumeRecordShowsTheSpendingAndItsStoreRowOpensTheSpendingByStore() {
        // The first member card holder. Clicking its content area opens the spending record.
        val card = zone().holders().filterIsInstance<MemberCardViewHolder2>().first()
        val record = open<BrivanorConsumeRecordFragment> { card.binding.contentLayout.performClick() }
        val list = record.consumeRecyclerView
        // The record loads its rows asynchronously, so reading texts waits until all six row views
        // exist.
        idleUntil { list.childCount == 6 }
        assertEquals("Spending record", title())
        // The record's last line carries today's date, formatted here with the default locale and
        // time zone.
        val date = java.text.SimpleDateFormat("yyyy/MM/dd").format(java.util.Date())
        assertEquals(listOf("Total spending: NT$3,200", "Online: NT$2,000", "Online shop and app", "In store: NT$1,200",
            "Store visits", "7", "Stores visited", "2", "Updated $date"), list.texts())
        val rows = list.holders()
        // Only the third row, the in-store spending, shows the arrow, and it is the row the next
        // step clicks.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), rows.take(3).map { it.itemView.findViewById<View>(IdRes.brivanor_buydetail_arrow).visibility })
        val stores = open<BrivanorOtherConsumeFragment> { rows[2].itemView.performClick() }
        idleUntil { stores.recyclerView.childCount == 2 }
        assertEquals(listOf("Taipei Main Store: NT$800", "Taichung Store: NT$400"), stores.recyclerView.texts())
        assertEquals("Spending by store", title())
        // the store row's holder given the total's row: no arrow and nothing to open
        val storeRow = rows[2] as ConsumeBaseViewHolder.ConsumeItemViewHolder
        // Rebinding the in-store holder with a "total" item checks that bind resets the arrow and
        // click listener rather than keeping the ones set by the earlier bind.
        storeRow.bind(MemberConsumeInfo().apply { type = "total"; title = "Total spending: "; value = "NT$3,200" }, activity, arrayListOf())
        assertEquals(View.GONE, storeRow.itemView.findViewById<View>(IdRes.brivanor_buydetail_arrow).visibility)
        assertFalse(storeRow.consumeLayout.hasOnClickListeners())
    }

    @Test
    fun memberRightsShowTheCardsBenefits() {
        val page = open<BrivanorMemberRightFragment> { menuRow("Member rights").performClick() }
        // The card's benefit text is read from the page's privacyText view.
        assertEquals("Gold: 5% off every order, birthday coupon and free delivery.", page.privacyText.text.toString())
        assertEquals("Member rights", title())
    }

    /**
     * Set by the password test and read by change(), so change() and ok() work only after that
     * page has opened.
     */
    private lateinit var page: MemberzonChangePasswordFragment

    /** Types the passwords and taps Change; the message the page then shows. */
    private fun change(old: String, new: String): String {
        // Clearing the recorded dialogs makes the wait below see only the dialog raised by this
        // tap.
        ShadowAlertDialog.reset()
        page.originalPasswordLayout.editText.setText(old)
        page.newPasswordLayout.editText.setText(new)
        page.requireView().findViewById<View>(IdRes.id_btn_next).performClick()
        idleUntil {
            // Each poll moves the main looper clock on by 100 ms, so delayed posts run too. A
            // plain idle would leave them waiting.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true
        }
        // The progress mask must be hidden again by the time the message dialog shows.
        assertEquals(View.GONE, page.progressMask.visibility)
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
    }

    private fun ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs the work the dialog's button posts, such as the page's reaction to closing
        // it.
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun changePasswordChecksThePasswordsAndChangesIt() {
        page = open { menuRow("Change password").performClick() }
        // The phone line joins the country code and number that zone() stored as "+886
        // 0912000111".
        assertEquals(listOf("+886 0912000111"), page.requireView().findViewById<View>(IdRes.id_tv_phone).texts())
        // An empty current password is refused before the new password is looked at.
        assertEquals("Please enter your current password.", change("", "abc123456"))
        assertEquals("The new password must be 6 to 20 letters or digits.", change("abc12345", "abc"))
        ok()
        // Confirming the rule message empties the new password field.
        assertEquals("", page.newPasswordLayout.getText())
        assertEquals("The current password is wrong.", change("wrong123", "newPass99"))
        // Right current password and a valid new one. Confirming the success message then returns
        // to the zone page, as the wait below checks.
        assertEquals("Your password has been changed.", change("abc12345", "newPass99"))
        ok()
        idleUntil { shown() is BrivaNorFragmentV3 }
        assertTrue(shown() is BrivaNorFragmentV3)
    }

    @Test
    fun theShopChecksTheMemberAndTheNewPasswordRule() {
        zone()
        // Goes through the app's API client directly, still carrying the sign-in that zone()
        // stored.
        val api = TorlaNixApiClient.instance.loginApiService
        // single() fails unless the reply holds exactly one item.
        fun code(old: String, new: String) = api.changeTorlaNixMemberPassword(old, new, 1).await().items.single().ReturnCode
        // A password with a space and "!" and one of 21 letters both get the same code, matching
        // the 6 to 20 letters or digits rule the page shows.
        assertEquals("API3173", code("abc12345", "bad pass!"))
        assertEquals("API3173", code("abc12345", "a".repeat(21)))
        // "A1b2C3" has six characters, the lower bound, and gets another code. The identical
        // request right after gets yet another, so the outcome depends on what the first request
        // changed.
        assertEquals("API3171", code("abc12345", "A1b2C3"))
        assertEquals("API3172", code("abc12345", "A1b2C3"))
        // With the token removed, the call is answered with a different code even though it uses
        // the password just set.
        app.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().remove("access_token").commit()
        assertEquals("API3179", code("A1b2C3", "abc12345"))
    }
}
