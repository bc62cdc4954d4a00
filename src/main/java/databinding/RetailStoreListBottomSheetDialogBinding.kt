/*
 * Implements ViewBinding by hand. The constructor finds the sheet's seven views under the given
 * root, and getRoot returns that root, so the binding works wherever a ViewBinding is expected. A
 * missing id throws during construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torlanix.R

/** The store list sheet (retail_store_list_bottom_sheet_dialog). */
class RetailStoreListBottomSheetDialogBinding(private val rootView: View) : ViewBinding {
    val deliveryAddress: TextView = rootView.findViewById(R.id.delivery_address)
    val closeIcon: View = rootView.findViewById(R.id.close_icon)
    val storeList: RecyclerView = rootView.findViewById(R.id.store_list)
    val progressBar: View = rootView.findViewById(R.id.progress_bar)
    val contentGroup: View = rootView.findViewById(R.id.content_group)
    val emptyGroup: View = rootView.findViewById(R.id.empty_group)
    val emptyTitle: TextView = rootView.findViewById(R.id.empty_title)

    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            RetailStoreListBottomSheetDialogBinding(inflater.inflate(R.layout.retail_store_list_bottom_sheet_dialog, parent, attach))
    }
}
