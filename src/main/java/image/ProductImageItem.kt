package image

/** A product picture: its address, the tag images drawn on it, and whether it is shown upright. */
class ProductImageItem(val imageUrl: String?, val displayTags: List<String>, val forcePortraitMode: Boolean)
