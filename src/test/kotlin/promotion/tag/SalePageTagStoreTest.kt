package promotion.tag

import com.torlanix.MainActivity
import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import optionitem.OptionItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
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
        assertEquals(listOf(store.title, item), store.getWrappersForTag("a"))
        assertEquals(listOf(item), store.getAllWrappers())
        assertEquals(listOf(3, 0), listOf(store.getCount("a"), store.getCount("b")))
        store.clearAll()
        assertEquals(0, store.getAllWrappers().size + store.getCount("a"))
    }

    @Test
    fun optionDialogRunsTheChosenOption() {
        val chosen = ArrayList<String>()
        val context = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SalePageTagStore("Sort", listOf(OptionItem("New") { chosen.add("New") }, OptionItem("Hot") { chosen.add("Hot") }), context).showDialog()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals(listOf("Hot"), chosen)
    }
}
