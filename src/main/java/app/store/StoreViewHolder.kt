/*
 * Binds the rows of the store list. A store row fills in the name, the address and a tappable
 * phone link, and routes taps through the list adapter. A footer row only shows or hides itself.
 * Both subclasses share one bind signature, so the adapter can call either one without knowing
 * which it has.
 */
package app.store

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchClickListener
import app.handler.ClickHandler
import com.torlanix.R
import com.torlanix.data.model.newo2o.LocationListDataList
import storedata.StoreListData

/** A row of StoreListAdapter: a store (name, address, phone opening the dialer; a tap goes to the adapter's onStoreClick, DispatchClickListener kind 17) or the footer text. */
abstract class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(context: Context, item: LocationListDataList, listener: StoreListAdapter.ItemListener?, clickHandler: ClickHandler?, isFooterVisible: Boolean)

    class StoreItemViewHolder(view: View) : StoreViewHolder(view) {
        override fun bind(context: Context, item: LocationListDataList, listener: StoreListAdapter.ItemListener?, clickHandler: ClickHandler?, isFooterVisible: Boolean) {
            itemView.findViewById<TextView>(R.id.store_name).text = item.Name
            itemView.findViewById<TextView>(R.id.store_address).text = item.Address
            itemView.findViewById<TextView>(R.id.store_tel).run {
                // The link span covers the whole number, and LinkMovementMethod is what lets a tap
                // on it reach the span.
                text = SpannableString(item.Tel.orEmpty()).apply { setSpan(PhoneLinkSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                movementMethod = LinkMovementMethod.getInstance()
                // A null or empty number hides the field rather than showing an empty link.
                isVisible = !item.Tel.isNullOrEmpty()
            }
            // The holder must be bound by a StoreListAdapter or the cast fails. Each bind replaces
            // the earlier click target with this row's location id and name.
            itemView.setOnClickListener(DispatchClickListener(bindingAdapter as StoreListAdapter, StoreListData.StoreItem(item.LocationId, item.Name)))
        }
    }

    class StoreFooterViewHolder(view: View) : StoreViewHolder(view) {
        override fun bind(context: Context, item: LocationListDataList, listener: StoreListAdapter.ItemListener?, clickHandler: ClickHandler?, isFooterVisible: Boolean) {
            // The footer ignores the item and only toggles its own visibility.
            itemView.isVisible = isFooterVisible
        }
    }
}
