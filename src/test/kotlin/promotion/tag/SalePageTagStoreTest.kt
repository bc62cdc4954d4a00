/*
 * Checks that after a reset for the one group tagged "a", the store keeps rows and counts for "a"
 * only: those given for "b" are dropped, so its count reads 0, and clearAll empties both rows and
 * counts.
 */
package promotion.tag

import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tagwrapper.TagWrapperItem

@RunWith(RobolectricTestRunner::class)
class SalePageTagStoreTest {
    @Test
    fun storeKeepsRowsAndCountsOfRegisteredTagsOnly() {
        val store = SalePageTagStore(1)
        store.resetForGroups(listOf(PromotionEngineGroup().apply { tagId = "a" }))
        val item = TagWrapperItem()
        store.addWrappers("a", listOf(item))
        store.addWrappers("b", listOf(TagWrapperItem()))
        store.addDefaultWrapper("a")
        store.setCount("a", 3)
        store.setCount("b", 5)
        // The default wrapper comes back as the title ahead of the row added before it, yet
        // getAllWrappers leaves it out.
        assertEquals(listOf(store.title, item), store.getWrappersForTag("a"))
        assertEquals(listOf(item), store.getAllWrappers())
        assertEquals(listOf(3, 0), listOf(store.getCount("a"), store.getCount("b")))
        store.clearAll()
        assertEquals(0, store.getAllWrappers().size + store.getCount("a"))
    }
}
