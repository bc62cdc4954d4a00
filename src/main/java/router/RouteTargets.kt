package router

/** Route paths of the screens other screens open. */
object RouteTargets {
    /** The product page; its argument: "salePageId" (Int). */
    const val salePage = "com.torlanix.base.router.args.SalePage"

    /** A promotion's page; its argument: "promotionId" (Int). */
    const val promotion = "com.torlanix.base.router.args.PromotionDetail"
}

/** Route paths the router's helpers build routes to. */
object NyRouterPath {
    /** A category's sale pages; its argument: "categoryId" (Int). */
    const val category = "com.torlanix.base.router.args.SalePageList"
}
