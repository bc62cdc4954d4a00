/*
 * Passes every new list of SKU options straight to the option adapter.
 */
package observers

import androidx.lifecycle.Observer
import skuoption.OptionAdapter
import skuoption.SkuOption

class OptionObserver(private val adapter: OptionAdapter) : Observer<List<SkuOption>> {
    override fun onChanged(value: List<SkuOption>) = adapter.setOptions(value)
}
