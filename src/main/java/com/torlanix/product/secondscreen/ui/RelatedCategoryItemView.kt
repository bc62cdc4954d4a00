/*
 * Shows one related category as a clickable row with its title. bind sets the text and installs a
 * click listener built from the callback, the category and this view.
 */
package com.torlanix.product.secondscreen.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import app.cms.RelatedCategoryClickListener
import app.context.IdRes
import app.context.LayoutRes
import views.ViewFinder

class RelatedCategoryItemView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleRes) {

    init {
        // The row layout is inflated with this view as its parent before the title field looks up
        // its view.
        LayoutInflater.from(context).inflate(LayoutRes.item_related_category, this, true)
    }

    private val title: TextView by ViewFinder.bindView(this, IdRes.related_category_item_title)

    /**
     * Each call replaces the previous click listener, so a recycled row only reacts to its latest
     * category.
     */
    fun bind(category: RelatedCategory, onItemClick: () -> Unit) {
        title.text = category.title
        setOnClickListener(RelatedCategoryClickListener(onItemClick, category, this))
    }
}
