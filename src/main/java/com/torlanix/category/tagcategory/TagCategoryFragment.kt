/*
 * Lists the sale pages for a set of tag keys in a RecyclerView built in code. onViewCreated joins
 * the keys and fetches them in a coroutine tied to the view's lifecycle. On success it installs an
 * adapter that binds each item onto a small list card; on failure it shows a toast with the error
 * message.
 */
package com.torlanix.category.tagcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ToastUtils
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.category.ui.SmallListProductCardComponentView
import com.torlanix.px.salepagelist.ViewIntAction
import kotlinx.coroutines.launch
import presenter.CategoryService
import presenter.data
import salepage.SalePageItem

/** The sale pages having any of the tag keys of argument "com.torlanix.extra.tagCategoryKey", as list cards. */
class TagCategoryFragment : ActionBarFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws when the fragment has no arguments. A missing array yields "", and ["a","b"]
        // yields "a,b".
        val keys = requireArguments().getStringArray("com.torlanix.extra.tagCategoryKey").orEmpty().joinToString(",")
        // This scope is cancelled when the view is destroyed, so the cast and the adapter
        // assignment only run while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { CategoryService.instance.tagSalePages(keys).data() }
                .onSuccess { (view as RecyclerView).adapter = Adapter(it) }
                .onFailure { ToastUtils.show(context, it.message.orEmpty()) }
        }
    }

    private class Adapter(val items: List<SalePageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(SmallListProductCardComponentView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = holder.itemView as SmallListProductCardComponentView
            card.bind(items[position])
            // The listener is set again on every bind and hands the item's id to a ViewIntAction
            // built on the tapped card.
            card.setOnClickListener { ViewIntAction(it).invoke(items[position].itemId) }
        }
    }
}
