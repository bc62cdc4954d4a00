/*
 * Exercises CyteRoPreferences and CyteRoListViewModel against the app's preferences and the shop's
 * data. The preference test checks the defaults and confirms that flags written through one
 * instance are read by a fresh one. It also checks how a cached promotion JSON becomes an id map.
 * The list test loads the items, checks that the promotion is cached, and draws the first-download
 * e-coupon, which needs a signed-in member and succeeds only once.
 */
package app.cytero

import com.torlanix.data.model.cytero.CyteRoIncludeDetail
import com.torlanix.data.model.cytero.CyteRoShopCyteRo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil
import testing.resetShop
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class CyteRoTest {
    private val prefs = CyteRoPreferences(RuntimeEnvironment.getApplication())

    /**
     * resetShop runs after every test, so the sign-in and draws made by the list test are undone
     * before the next test starts.
     */
    @After
    fun reset() = resetShop()

    @Test
    fun preferencesKeepTheFirstDownloadAndAutoDrawFlagsAndTheCachedPromotion() {
        assertTrue(prefs.isShowFirstDownload)
        assertFalse(prefs.isCyteRoFirstDownloadPicked)
        assertFalse(prefs.isCouponFirstDownloadPicked)
        assertNull(prefs.cachedPromotion)

        prefs.setFirstDownloadPicked()
        prefs.setCanAutoDraw(true)
        // A second instance over the same application reads the same values, which shows the flags
        // are stored in preferences rather than held in memory.
        val again = CyteRoPreferences(RuntimeEnvironment.getApplication())
        assertTrue(again.isCyteRoFirstDownloadPicked)
        assertTrue(again.canAutoDraw())

        // Writes the promotion JSON straight under its key with commit, so cachedPromotion parses
        // it on the next read. Id 7 appears in both shops, and the first list holds a null entry.
        prefs.preferences.edit().putString("com.ecouponshare.promotion",
            """{"ShopCyteRoList":[{"CyteRoList":[{"Id":7},null,{"Id":99}]},{"CyteRoList":[{"Id":7}]}]}""").commit()
        // one entry an id, null entries skipped
        assertEquals(mapOf("7" to 7L, "99" to 99L), prefs.buildCyteRoIdMap(prefs.cachedPromotion))
    }

    @Test
    fun listShowsTheShopsPromotionsECouponsThenItsShopListsAndDrawsTheFirstDownloadOneOnce() {
        val model = CyteRoListViewModel(prefs)
        model.load()
        // The view model fills items only after the main looper runs, so the test idles until the
        // value is set.
        idleUntil { model.items.value != null }
        val items = model.items.value!!
        // e-coupon 99 is unknown to the shop; the promotion is cached
        assertEquals(listOf("Welcome e-coupon: 100 off", "Tea week e-coupon: 10% off"), items.take(2).map { (it as CyteRoIncludeDetail.Detail).Title })
        assertEquals(2, items.drop(2).filterIsInstance<CyteRoShopCyteRo>().size)
        assertEquals(2, prefs.cachedPromotion.ShopCyteRoList.size)

        val welcome = items[0] as CyteRoIncludeDetail.Detail
        // Drawing before signIn returns false and leaves canAutoDraw true, so the automatic draw
        // stays pending.
        assertFalse(model.draw(welcome))
        assertTrue(prefs.canAutoDraw())
        signIn()
        assertTrue(model.draw(welcome))
        idleUntil { model.drawn.value != null }
        assertEquals("E-coupon claimed.", model.drawn.value)
        assertTrue(prefs.isCyteRoFirstDownloadPicked)
        assertFalse(prefs.canAutoDraw())
        // A repeat draw of the same coupon posts a different message, so the test idles until
        // drawn no longer holds the success text.
        model.draw(welcome)
        idleUntil { model.drawn.value != "E-coupon claimed." }
        assertEquals("You already have this e-coupon.", model.drawn.value)
    }
}
