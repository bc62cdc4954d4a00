/*
 * Data holders for store lists: a store's id and name, and a store paired with whether it is
 * chosen.
 */
package storedata

import com.torlanix.data.model.newo2o.LocationListDataList

/** A store of a store list. */
class StoreListData {
    class StoreItem(val id: Int, val name: String?)
}

/** A store to choose and whether it is the chosen one. */
class StoreWrapper(val store: LocationListDataList, val isSelected: Boolean)
