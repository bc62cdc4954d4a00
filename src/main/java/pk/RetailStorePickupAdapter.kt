/*
 * Lists the view model's pickup stores, replacing the whole list and redrawing each time stores
 * emits while the fragment's lifecycle is active. Each row is bound with a flag that is true when
 * its LocationId equals the current store id, read from StoreDatabase at bind time. A tap has the
 * view model save that store as current; then the host activity returns RESULT_OK and finishes.
 */
package pk

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.newo2o.LocationListDataList
import store.StoreDatabase
import storedata.StoreWrapper
import storeselect.StoreItemViewHolder

/** The pickup stores, the current one marked; a tap on another makes it the current store and closes the picker. */
class RetailStorePickupAdapter(private val fragment: Fragment, private val viewModel: RetailStorePickupViewModel) :
    RecyclerView.Adapter<StoreItemViewHolder>() {
    private var items = listOf<LocationListDataList>()

    init {
        viewModel.stores.observe(fragment) {
            items = it
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoreItemViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_activated_2, parent, false)) { store ->
            viewModel.selectStore(parent.context, store)
            // With no activity, as after the fragment is detached, only the selection is saved.
            fragment.activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun onBindViewHolder(holder: StoreItemViewHolder, position: Int) =
        holder.bind(StoreWrapper(items[position], items[position].LocationId == StoreDatabase.getInstance(holder.itemView.context).getCurrentStoreId()))
}
