/*
 * Stores the picked item's id and type on the fragment's view model, closes the store tree dialog
 * if one is open, then reloads the fragment.
 */
package locationlist

import app.handler.ClickHandler
import com.torlanix.data.model.newo2o.CityAreaListDataList
import com.torlanix.o2oshop.newlocation.O2OLocationListFragment
import storetree.StoreTreeDialog

/** A city or area chosen in the store tree: the list shows its stores and the tree closes. */
class LocationSelectCallback(private val fragment: O2OLocationListFragment, val clickHandler: ClickHandler) {
    fun onSelected(item: CityAreaListDataList) {
        // Both values are set before load, so the reload reads the new selection.
        fragment.viewModel().selectedId = item.id
        fragment.viewModel().selectedType = item.type
        StoreTreeDialog.dialog?.dismiss()
        fragment.load()
    }
}
