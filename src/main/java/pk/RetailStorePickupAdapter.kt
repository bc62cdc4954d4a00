package pk

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.newo2o.LocationListDataList

/** The pickup stores; a tap makes the store the current one and closes the picker. */
class RetailStorePickupAdapter(private val fragment: Fragment, private val viewModel: RetailStorePickupViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = listOf<LocationListDataList>()

    init {
        viewModel.stores.observe(fragment) {
            items = it
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false),
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val store = items[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = store.Name
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = store.Address
        holder.itemView.setOnClickListener {
            viewModel.selectStore(it.context, store)
            fragment.activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
