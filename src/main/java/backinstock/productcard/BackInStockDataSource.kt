/*
 * Holds a module-internal event bus and a mutable map of back-in-stock extra card info keyed by
 * integer.
 */
package backinstock.productcard

import androidx.compose.runtime.internal.StabilityInferred
import de.greenrobot.event.EventBus

@StabilityInferred(parameters = 0)
class BackInStockDataSource {
    internal val eventBus: EventBus = EventBus()
    val items: MutableMap<Int, BackInStockProductCardViewExtraInfo> = mutableMapOf()

}
