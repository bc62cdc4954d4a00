/*
 * Carries the chosen sale page filter between a list's view and its presenter. The view reports a
 * chosen FilterOption and reads the current FilterState, and the presenter lists the options on
 * offer. Options are immutable data classes, so a change means a copy.
 */
package filter

/** A sale page filter: price range, sale page types and a tag; null means no limit. */
data class FilterOption(
    val minPrice: String? = null,
    val maxPrice: String? = null,
    val primaryTypes: Set<String?> = emptySet(),
    val secondaryTypes: Set<String?> = emptySet(),
    val selectedTag: String? = null,
)

/**
 * Starts with an option that sets no limit.
 */
data class FilterState(val selectedOption: FilterOption = FilterOption())

/** Owns the filter state of a list and the options its data offers, by title. */
interface FilterPresenter {
    val filterOptions: Map<String, FilterOption>
}

interface FilterView {
    fun getFilterPresenter(): FilterPresenter
    fun getFilterOption(): FilterState
    fun onFilterOptionSelected(selectedSalePageListFilterOption: FilterOption)
}
