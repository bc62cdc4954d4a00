package app.cytero

import com.torlanix.data.model.cytero.CyteRoIncludeDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class CyteRoTest {
    private val prefs = CyteRoPreferences(RuntimeEnvironment.getApplication())

    private fun cachePromotion() = prefs.preferences.edit().putString("com.ecouponshare.promotion",
        """{"ShopCyteRoList":[{"CyteRoList":[{"Id":7},null,{"Id":99}]},{"CyteRoList":[{"Id":7}]}]}""").commit()

    @Test
    fun preferencesKeepTheFirstDownloadAndAutoDrawFlagsAndTheCachedPromotion() {
        assertTrue(prefs.isShowFirstDownload)
        assertFalse(prefs.isCyteRoFirstDownloadPicked)
        assertFalse(prefs.isCouponFirstDownloadPicked)
        assertNull(prefs.cachedPromotion)

        prefs.setFirstDownloadPicked()
        prefs.setCanAutoDraw(true)
        val again = CyteRoPreferences(RuntimeEnvironment.getApplication())
        assertTrue(again.isCyteRoFirstDownloadPicked)
        assertTrue(again.preferences.getBoolean("com.cytero.is.firstdownload.can.auto.draw", false))

        cachePromotion()
        // one entry an id, null entries skipped
        assertEquals(mapOf("7" to 7L, "99" to 99L), prefs.buildCyteRoIdMap(prefs.cachedPromotion))
    }

    @Test
    fun listShowsTheCachedPromotionsCouponsThenItsShopLists() {
        cachePromotion()
        val model = CyteRoListViewModel(prefs)
        model.load()
        idleUntil { model.items.value != null }
        val items = model.items.value!!
        // e-coupon 99 is unknown to the shop
        assertEquals(3, items.size)
        assertEquals("Welcome e-coupon: 100 off", (items[0] as CyteRoIncludeDetail.Detail).Title)
    }
}
