/*
 * Wraps a BackInStockDataSource for BackInStockViewModel.
 */
package backinstock.productcard

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
internal class BackInStockRepository constructor(internal val dataSource: BackInStockDataSource)
