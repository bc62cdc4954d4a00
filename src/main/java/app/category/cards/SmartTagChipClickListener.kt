/*
 * On a chip tap, sends an analytics event carrying the tag name and the tag view's category and
 * brand keys. It then opens TagCategoryFragment and passes the tag list as a string array under a
 * fixed extra key. The chip's context supplies both the event label and the launch context.
 */
package app.category.cards

import tracking.AnalyticsTracker
import android.os.Bundle
import android.view.View
import app.context.StringRes
import com.google.android.material.chip.Chip
import com.torlanix.category.tagcategory.TagCategoryFragment
import com.torlanix.category.ui.SmartTagView
import navigation.FragmentLauncher
import java.util.regex.Pattern

/**
 * Click listener of a smart tag chip: tracks the click and opens the tag category page.
 */
class SmartTagChipClickListener(
    val chip: Chip,
    val tagName: String?,
    val tagView: SmartTagView,
    val tags: List<String>?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // All whitespace is stripped from the tag name, so "Top Deals" is sent as "TopDeals". A
        // null tagName is sent as null.
        AnalyticsTracker.instance().sendEvent(
            chip.context.getString(StringRes.fa_tag_module),
            null,
            tagName?.replace(Pattern.compile("\\s").toRegex(), ""),
            tagView.categoryKey,
            tagView.brandKey,
            null
        )
        // The !! throws when tags is null. That happens after the event is sent but before any
        // navigation.
        val tagKeys = tags?.toMutableList()?.toTypedArray()!!
        val bundle = Bundle().apply {
            putStringArray(
                "com.torlanix.extra.tagCategoryKey",
                tagKeys
            )
        }
        FragmentLauncher.create(TagCategoryFragment::class.java).apply {
            arguments = bundle
        }.launch(chip.context)
    }
}
