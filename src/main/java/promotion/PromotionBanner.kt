package promotion

/** A promotion banner of a category: its picture and the page it links to. */
class PromotionBanner {
    var linkType: String? = null
    var linkValue: String? = null
    var imageUrl: String? = null
    var title: String? = null
}
