package salepage

/** How a sale page list shows its cards. */
enum class SalePageListMode { LIST, GRID }
