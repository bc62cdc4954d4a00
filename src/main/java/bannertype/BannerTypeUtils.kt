/*
 * Classifies banner links by their type string, compared case-sensitively, and by their URL.
 */
package bannertype

/** Kinds of promotion banner links: a curation page (by type or by its URL) or a brand (atom) page. */
object BannerTypeUtils {
    fun isCurationType(linkType: String?, linkValue: String?) = linkType == "Curation"
    /**
     * Only this check reads linkValue, and it ignores case; a null value counts as empty and
     * fails.
     */
    fun isCurationLinkType(linkType: String?, linkValue: String?) = linkType == "Url" && linkValue.orEmpty().contains("/curation", true)
    fun isAtomType(linkType: String?, linkValue: String?) = linkType == "Atom"
}
