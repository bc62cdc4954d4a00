/*
 * A RecyclerView that holds a bar view given by setTabBar and changes its column count through
 * setViewSpan. setViewSpan requires a GridLayoutManager to be set first, since the cast fails with
 * any other manager.
 */
package com.torlanix.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A product list in one or two columns, under its bar. */
class TripleLayoutRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var bar: LinearLayout? = null
        private set

    fun setTabBar(tabBar: LinearLayout) {
        bar = tabBar
    }

    fun setViewSpan(span: Int) {
        (layoutManager as GridLayoutManager).spanCount = span
    }
}
