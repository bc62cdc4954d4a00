/*
 * Binds a StoreWrapper into a two-line row showing name and address, with the activated state on
 * the chosen store. Clicks go to DispatchClickListener with the wrapper and this holder, which
 * exposes onStoreClick.
 */
package storeselect

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchClickListener
import com.torlanix.data.model.newo2o.LocationListDataList
import storedata.StoreWrapper

/** A store row to choose from (name and address), marked when it is the chosen one; a tap on another store hands it to [onStoreClick] (DispatchClickListener kind 20). */
class StoreItemViewHolder(itemView: View, val onStoreClick: ((LocationListDataList) -> Unit)?) : RecyclerView.ViewHolder(itemView) {
    fun bind(wrapper: StoreWrapper) {
        itemView.findViewById<TextView>(android.R.id.text1).text = wrapper.store.Name
        itemView.findViewById<TextView>(android.R.id.text2).text = wrapper.store.Address
        // The activated state lets a state-list background mark the chosen row.
        itemView.isActivated = wrapper.isSelected
        // A new listener on each bind, so a recycled row reports the store it now shows.
        itemView.setOnClickListener(DispatchClickListener(wrapper, this))
    }
}
