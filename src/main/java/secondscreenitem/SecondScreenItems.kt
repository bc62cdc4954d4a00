/*
 * Holds related sale pages with their kind and titled links; @JvmField lets Java read and write
 * the fields directly.
 */
package secondscreenitem

enum class RelatedProductType { Normal, SmartTag }

class RelatedSalePage {
    @JvmField var id = 0
    @JvmField var title: String? = null
}

/** A related sale page: of the same category (Normal) or sharing a smart tag. */
class RelatedProductItem {
    @JvmField var type = RelatedProductType.Normal
    /**
     * Starts as an empty page, so salePage is never null before it is filled.
     */
    @JvmField var salePage = RelatedSalePage()
}

/** A link opened in the product's web page. */
class ProductLinkItem {
    @JvmField var title: String? = null
    @JvmField var link: String? = null
}

/** A link opened in the browser. */
class WebLinkItem {
    @JvmField var title: String? = null
    @JvmField var url: String? = null
}
