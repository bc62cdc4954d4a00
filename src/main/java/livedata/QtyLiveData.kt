/*
 * Marker subclasses of MutableLiveData that add no behaviour, plus an observer that hands each new
 * Int, together with its layout, to RegularOrderTimesLayout.onPeriodTimesChanged.
 */
package livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.torlanix.product.sku.RegularOrderTimesLayout

/** A quantity's value; its owner sets it. */
open class QtyLiveData<T> : MutableLiveData<T>()

/** A quantity its views may change too. */
class MutableQtyLiveData<T> : QtyLiveData<T>()

class PeriodTimesObserver(private val layout: RegularOrderTimesLayout) : Observer<Int> {
    override fun onChanged(value: Int) = RegularOrderTimesLayout.onPeriodTimesChanged(layout, value)
}
