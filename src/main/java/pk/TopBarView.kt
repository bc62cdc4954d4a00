/*
 * Maps the checked button to a page: only the by-area button gives Area; any other id, including
 * -1 when the check is cleared, gives Name.
 */
package pk

import android.widget.RadioGroup
import com.torlanix.R
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupMainFragment
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupMainFragment.PickupMode

/** The pickup page's mode switch: by name shows the store list, by area the area picker. */
class TopBarView(private val fragment: RetailStorePickupMainFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) =
        fragment.showPage(if (checkedId == R.id.retail_store_pickup_by_area) PickupMode.Area else PickupMode.Name)
}
