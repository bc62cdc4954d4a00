/*
 * Shows tags as Material chips, either in tagList inside scrollView or in multiLine, and rebuilds
 * them on each setTags call. Each chip's tap goes to a SmartTagChipClickListener, which is given
 * the chip, the tag's name, this view and the tag's keys.
 */
package com.torlanix.category.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.R
import app.category.cards.SmartTagChipClickListener
import app.category.cards.SmartTagListGetter
import app.category.cards.SmartTagLookingListGetter
import app.category.cards.SmartTagMultiLineGetter
import app.category.cards.SmartTagScrollViewGetter
import app.category.cards.SmartTagUrLookingGroupGetter
import com.google.android.material.chip.Chip
import com.torlanix.graphql.api.Android_smartTagDataQuery

/** A category's smart tags as chips, in one scrolling line or wrapped; a chip opens its tag category. */
class SmartTagView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val rootLayout: View = inflate(context, R.layout.smart_tag_view, this)
    var viewName = ""
    var categoryId = ""
    /**
     * A read-only alias that always returns categoryId.
     */
    val categoryKey get() = categoryId
    var brandKey: String? = null
    private val tagList by lazy(SmartTagListGetter(this))
    private val lookingList by lazy(SmartTagLookingListGetter(this))
    private val multiLine by lazy(SmartTagMultiLineGetter(this))
    private val scrollView by lazy(SmartTagScrollViewGetter(this))
    private val lookingGroup by lazy(SmartTagUrLookingGroupGetter(this))

    fun setTags(tags: List<Android_smartTagDataQuery.Tag>, singleLine: Boolean) {
        lookingList.removeAllViews()
        lookingGroup.isVisible = false
        scrollView.isVisible = singleLine
        multiLine.isVisible = !singleLine
        val group = if (singleLine) tagList else multiLine
        // Only the chosen container is cleared; the other one keeps chips from an earlier call but
        // stays hidden.
        group.removeAllViews()
        tags.forEach { tag ->
            group.addView(Chip(context).apply {
                text = tag.name
                // Inside apply, this is the chip, while this@SmartTagView is the tag view.
                setOnClickListener(SmartTagChipClickListener(this, tag.name, this@SmartTagView, tag.keys))
            })
        }
        // An empty list hides the whole view.
        isVisible = tags.isNotEmpty()
    }
}
