/*
 * Keeps a list of tag wrappers, a list of wrapper items and a count for each promotion tag id, and
 * can show an options dialog. Which of these roles an instance plays depends on its constructor.
 * resetForGroups must run first, because the add and count setters only touch tag ids it has
 * registered. Reads return new lists, so callers can change them without affecting the store.
 */
package promotion.tag

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.app.AlertDialog
import com.torlanix.data.model.promotion.v3.PromotionEngineGroup
import optiondialog.OptionClickListener
import optionitem.OptionItem
import tagwrapper.DefaultWrapper
import tagwrapper.TagWrapper
import tagwrapper.TagWrapperItem
import typeface.NamedTypeface

/***
 *
 * 管理各 tag 的 tagwrapper list 及 count，也會顯示選項 dialog。
 * 四個欄位依建立方式存放不同內容。
 */
@Suppress("UNCHECKED_CAST")
class SalePageTagStore {

    /**
     * With mode 1 the fields hold the shared DefaultWrapper and three tag-keyed maps. With the
     * dialog constructor they hold the title, the options, the Context and the option titles.
     * Otherwise they hold four NamedTypeface values. Each method casts a field to the type it
     * needs and throws ClassCastException on an instance built another way.
     */
    @JvmField
    var title: Any?

    @JvmField
    var wrappersByTag: Any?

    @JvmField
    var tagWrapperLists: Any?

    @JvmField
    var tagCounts: Any?

    /**
     * @param title dialog title
     * @param tagGroupOptions dialog 的選項
     * @param context 建立 dialog 用
     */
    constructor(title: String?, tagGroupOptions: List<OptionItem>, context: Context) {
        this.title = title
        wrappersByTag = tagGroupOptions
        tagWrapperLists = context
        // Option titles become the dialog's item labels, in option order.
        tagCounts = tagGroupOptions.map { it.title }.toTypedArray()
    }

    // mode 為 1 時作為 tag store 使用，其他值則存放四種預設字型
    constructor(mode: Int) {
        if (mode != 1) {
            title = NamedTypeface("default", Typeface.DEFAULT)
            wrappersByTag = NamedTypeface("serif", Typeface.SERIF)
            tagWrapperLists = NamedTypeface("sans-serif", Typeface.SANS_SERIF)
            tagCounts = NamedTypeface("monospace", Typeface.MONOSPACE)
        } else {
            title = DefaultWrapper()
            wrappersByTag = HashMap<String, MutableList<TagWrapper<*>>>()
            tagWrapperLists = HashMap<String, MutableList<TagWrapperItem>>()
            tagCounts = HashMap<String, Int>()
        }
    }

    /**
     * Tag ids not registered by resetForGroups are ignored, not added.
     */
    fun addWrappers(tagId: String, wrapperList: List<TagWrapperItem>) {
        (tagWrapperLists as HashMap<String, MutableList<TagWrapperItem>>)[tagId]?.addAll(wrapperList)
    }

    fun addWrapper(tagId: String, wrapper: TagWrapper<*>) {
        (wrappersByTag as HashMap<String, MutableList<TagWrapper<*>>>)[tagId]?.add(wrapper)
    }

    fun clearAll() {
        for (wrap in (wrappersByTag as HashMap<String, MutableList<TagWrapper<*>>>).values) {
            wrap.clear()
        }
        for (wrap in (tagWrapperLists as HashMap<String, MutableList<TagWrapperItem>>).values) {
            wrap.clear()
        }
        (wrappersByTag as HashMap<String, MutableList<TagWrapper<*>>>).clear()
        (tagWrapperLists as HashMap<String, MutableList<TagWrapperItem>>).clear()
        (tagCounts as HashMap<String, Int>).clear()
    }

    /**
     * Combines both lists for the tag with TagWrapper entries first. With 2 wrappers and 3 items
     * the result has 5 elements, the 2 wrappers leading. An unknown tag gives an empty list.
     */
    fun getWrappersForTag(tagId: String): List<TagWrapper<*>> {
        val wrappers = mutableListOf<TagWrapper<*>>()
        wrappers.addAll((wrappersByTag as HashMap<String, MutableList<TagWrapper<*>>>)[tagId] ?: kotlin.collections.emptyList())
        wrappers.addAll((tagWrapperLists as HashMap<String, MutableList<TagWrapperItem>>)[tagId] ?: kotlin.collections.emptyList())

        return wrappers
    }

    fun getAllWrappers(): List<TagWrapperItem> {
        val wrappers = mutableListOf<TagWrapperItem>()

        // Order across tags follows HashMap iteration, not the order of registration.
        for (list in (tagWrapperLists as HashMap<String, MutableList<TagWrapperItem>>).values) {
            wrappers.addAll(list)
        }

        return wrappers
    }

    fun getTagWrappers(tagId: String): List<TagWrapperItem> {
        val wrappers = mutableListOf<TagWrapperItem>()

        wrappers.addAll((tagWrapperLists as HashMap<String, MutableList<TagWrapperItem>>)[tagId] ?: kotlin.collections.emptyList())

        return wrappers
    }

    fun getCount(tagId: String): Int {
        return (tagCounts as HashMap<String, Int>)[tagId] ?: 0
    }

    /**
     * Counts for unregistered tags are dropped, so getCount keeps returning 0 for them.
     */
    fun setCount(tagId: String, count: Int) {
        if ((tagCounts as HashMap<String, Int>).containsKey(tagId)) {
            (tagCounts as HashMap<String, Int>)[tagId] = count
        }
    }

    fun resetForGroups(salePageGroups: List<PromotionEngineGroup>) {
        clearAll()

        // A repeated tagId reuses one entry, so those groups share its lists and count.
        for (group in salePageGroups) {

            (wrappersByTag as HashMap<String, MutableList<TagWrapper<*>>>)[group.tagId] = mutableListOf()
            (tagWrapperLists as HashMap<String, MutableList<TagWrapperItem>>)[group.tagId] = mutableListOf()
            (tagCounts as HashMap<String, Int>)[group.tagId] = 0
        }
    }

    fun showDialog() {
        // Works only on an instance from the dialog constructor. Selections go, together with this
        // store, to OptionClickListener.
        val builder = AlertDialog.Builder(tagWrapperLists as Context)
        builder
            .setTitle(title as String?)
            .setItems(tagCounts as Array<String>, OptionClickListener(this)).show()
    }

    /**
     * Appends the single DefaultWrapper held in title, so the same instance can appear under
     * several tags.
     */
    fun addDefaultWrapper(tagId: String) {
        (wrappersByTag as HashMap<String, MutableList<TagWrapper<*>>>)[tagId]?.add(title as DefaultWrapper)
    }

}
