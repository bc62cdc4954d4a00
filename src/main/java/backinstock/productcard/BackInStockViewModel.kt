/*
 * Lifecycle view model holding the repository and one source of extra card info keyed by integer.
 */
package backinstock.productcard

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import observer.Items
import observer.ItemsSource

@StabilityInferred(parameters = 0)
internal class BackInStockViewModel constructor(internal val repo: BackInStockRepository) : ViewModel() {
  val itemsSource: ItemsSource<Int, BackInStockProductCardViewExtraInfo> = ItemsSource()
  /**
   * The same object as itemsSource, exposed through the Items type.
   */
  val items: Items<Int, BackInStockProductCardViewExtraInfo> = itemsSource
}
