package o2

/** A product list's layout mode. */
enum class ResizeImageUrls { GRID, LARGE, LIST }
