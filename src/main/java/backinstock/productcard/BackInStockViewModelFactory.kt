package backinstock.productcard

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * See [androidx.lifecycle.ViewModelProvider.NewInstanceFactory].
 * @see androidx.lifecycle.ViewModelProvider.NewInstanceFactory
 *
 * Creates [BackInStockViewModel] backed by the given data source.
 *
 * @param dataSource the data source handed to [BackInStockRepository]
 */
@StabilityInferred(parameters = 0)
class BackInStockViewModelFactory @JvmOverloads constructor(
    private val dataSource: BackInStockDataSource = BackInStockDataSource(),
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Accepts BackInStockViewModel or one of its supertypes; any other class throws
    // IllegalArgumentException.
    return if (modelClass.isAssignableFrom(BackInStockViewModel::class.java)) {
      // Each call builds a new repository around this factory's data source.
      BackInStockViewModel(BackInStockRepository(dataSource)) as T
    } else {
      throw IllegalArgumentException("Unknown ViewModel class: $modelClass")
    }
  }
}
