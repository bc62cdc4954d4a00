/*
 * Shows related categories in a bottom sheet whose body is a Compose sheet hosted inside an
 * inflated layout, sized to 80% of the screen height. The caller fills relatedCategories and may
 * set onCategoryClickListener, and that same list object is handed to RelatedCategorySheet. A tap
 * on a category reaches onClickRelatedCategory, which runs the listener, navigates by the category
 * id and then dismisses. The sheet's own close action calls dismiss directly and skips both the
 * listener and the navigation.
 */
package com.torlanix.product.relatedcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import categoryui.RelatedCategorySheet
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import app.context.IdRes
import app.context.LayoutRes
import route.RouteUtils
import router.NyRouterPath

class ProductRelatedCategoryBottomSheetFragment : NyBottomSheetDialogFragment() {

    /**
     * Optional hook that runs before navigation on each category tap; when it is null, the tap
     * still navigates and dismisses.
     */
    var onCategoryClickListener: ((RelatedCategory) -> Unit)? = null
    /**
     * The caller fills this list, and the composable receives the same list object.
     */
    val relatedCategories: MutableList<RelatedCategory> = ArrayList()

    override fun onCreateContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
                LayoutRes.related_category_bottom_sheet,
                container,
                false
        ).apply {
            // The sheet takes 80% of the screen height
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (inflater.context.resources.displayMetrics.heightPixels * 0.8).toInt()
            )

            val composeView = findViewById<ComposeView>(IdRes.related_category_compose_container)
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached, so it follows the fragment's view lifecycle.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                // The nested scroll interop connection lets scrolling inside the Compose content
                // work with the view-based bottom sheet's drag handling.
                Surface(
                    modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                    shape = RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp)
                ) {
                    RelatedCategorySheet(
                        relatedCategories,
                        this@ProductRelatedCategoryBottomSheetFragment::onClickRelatedCategory,
                        this@ProductRelatedCategoryBottomSheetFragment::dismiss
                    )
                }
            }
        }
    }

    /**
     * The order is fixed: notify the listener, open the category route built from category.id,
     * then close the sheet.
     */
    private fun onClickRelatedCategory(category: RelatedCategory) {
        onCategoryClickListener?.invoke(category)
        RouteUtils.buildRoute(
            NyRouterPath,
            RouteUtils.createOptions(),
            RouteUtils.createArgs(category.id),
        ).navigate(context, null)
        dismiss()
    }
}
