package t3

import androidx.core.os.bundleOf
import com.torlanix.nineyirouter.RouteMeta
import ih.SalePageRoutes
import router.RouteTargets

/** The product page of [salePageId]. */
fun SalePageRoutes.toSalePage(salePageId: Int, isFromRecommend: Boolean, salePageKind: String, keyword: String?) = RouteMeta(RouteTargets.salePage,
    bundleOf("salePageId" to salePageId, "isFromRecommend" to isFromRecommend, "salePageKind" to salePageKind, "keyword" to keyword))
