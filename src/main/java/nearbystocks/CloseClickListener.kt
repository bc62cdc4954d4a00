/*
 * Click listener that dismisses the given nearby-stocks popup, whichever view was clicked.
 */
package nearbystocks

import android.view.View
import com.torlanix.px.selectstore.nearbystockspopup.NearbyRetailStoreStocksPopup

class CloseClickListener(private val popup: NearbyRetailStoreStocksPopup) : View.OnClickListener {
    override fun onClick(v: View) = popup.dismiss()
}
