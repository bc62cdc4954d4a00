/*
 * Holds a horizontally scrolling row of category names.
 */
package com.torlanix.category.navbar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import navigation.NavigationRoutes
import navitem.NavBarItem

/** A row of categories, the selected one in bold; a tap opens that category. */
class CategoryNavBarView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val row = LinearLayout(context).also { addView(it) }

    /**
     * Rebuilds the row from scratch on each call, so earlier items and their listeners are
     * discarded.
     */
    fun setItems(items: List<NavBarItem>, selectedId: Int) {
        row.removeAllViews()
        items.forEach { item ->
            row.addView(TextView(context).apply {
                text = item.name
                setPadding(24, 16, 24, 16)
                // The selected category gets no click listener, so tapping it does nothing.
                // Padding is in pixels.
                if (item.id == selectedId) setTypeface(typeface, Typeface.BOLD)
                else setOnClickListener { NavigationRoutes.category(item.id).navigate(context) }
            })
        }
    }
}
