/*
 * Mutable banner data: an image, a title, and a link type and value, all null until set.
 */
package promotion

class PromotionBanner {
    var linkType: String? = null
    var linkValue: String? = null
    var imageUrl: String? = null
    var title: String? = null
}
