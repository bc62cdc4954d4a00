/*
 * Finds the nearby stocks sheet's views once, from the root given to bind.
 */
package app.viewbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torlanix.R

/** The nearby stocks sheet (nearby_retail_store_stocks_bottom_sheet_dialog). */
class NearbyRetailStoreStocksBinding(private val rootView: View) : ViewBinding {
    /**
     * Every lookup runs in the constructor, so a missing id fails as soon as the binding is made.
     */
    val productImage: ImageView = rootView.findViewById(R.id.product_image)
    val closeBtn: View = rootView.findViewById(R.id.close_btn)
    val productName: TextView = rootView.findViewById(R.id.product_name)
    val currentStoreGroup: View = rootView.findViewById(R.id.current_store_group)
    val currentStore: TextView = rootView.findViewById(R.id.current_store)
    val currentStoreStock: TextView = rootView.findViewById(R.id.current_store_stock)
    val progressBar: View = rootView.findViewById(R.id.progress_bar)
    val emptyView: View = rootView.findViewById(R.id.empty_view)
    val stockList: RecyclerView = rootView.findViewById(R.id.stock_list)

    override fun getRoot() = rootView

    companion object {
        fun bind(view: View) = NearbyRetailStoreStocksBinding(view)
    }
}
