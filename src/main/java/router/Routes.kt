/*
 * Path constants for the search page and web page routes.
 */
package router

/** Route paths of pages links open. */
object Routes {
    const val search = "com.torlanix.base.router.args.SearchPageFragment"

    /** A web page; argument "url". */
    const val web = "com.torlanix.base.router.args.PayPromotionWebFragment"
}
