package storeselect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.data.model.newo2o.LocationListDataList

/** A store row to choose from; [onStoreClick] takes the store chosen. */
class StoreItemViewHolder(itemView: View, val onStoreClick: ((LocationListDataList) -> Unit)?) : RecyclerView.ViewHolder(itemView)
