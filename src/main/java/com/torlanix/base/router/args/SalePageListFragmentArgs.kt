/*
 * Converts the category list's arguments to and from a Bundle under private keys; ROUTE
 * republishes the router's category path. Serializable extras carry the list mode and the filter.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import androidx.core.os.bundleOf
import com.torlanix.base.utils.SalePageProductFilterArgument
import listmode.ListMode

/** The category list's arguments; ROUTE opens the list (com.torlanix.category.SalePageListFragment). */
class SalePageListFragmentArgs(
    val shopCategoryId: Int,
    val categoryGridType: Int = 0,
    val layoutType: ListMode? = null,
    val orderType: String? = null,
    val hideHeader: Boolean = false,
    val imageAndSortAndFilter: SalePageProductFilterArgument? = null,
) {
    /**
     * Null optional values go in as null entries, so fromBundle reads them back as null.
     */
    fun toBundle() = bundleOf(ID to shopCategoryId, GRID to categoryGridType, LAYOUT to layoutType, ORDER to orderType, HIDE to hideHeader, FILTER to imageAndSortAndFilter)

    /**
     * Covers the one-argument getSerializable calls, which newer Android APIs deprecate.
     */
    @Suppress("DEPRECATION")
    companion object {
        const val ROUTE = router.NyRouterPath.category
        private const val ID = "categoryId"
        private const val GRID = "categoryGridType"
        private const val LAYOUT = "layoutType"
        private const val ORDER = "orderType"
        private const val HIDE = "hideHeader"
        private const val FILTER = "imageAndSortAndFilter"

        // A null bundle or absent keys yield the constructor's defaults: 0, 0, null, null, false,
        // null.
        @JvmStatic
        fun fromBundle(bundle: Bundle?) = SalePageListFragmentArgs(
            bundle?.getInt(ID) ?: 0, bundle?.getInt(GRID) ?: 0, bundle?.getSerializable(LAYOUT) as ListMode?, bundle?.getString(ORDER),
            bundle?.getBoolean(HIDE) ?: false, bundle?.getSerializable(FILTER) as SalePageProductFilterArgument?,
        )
    }
}
