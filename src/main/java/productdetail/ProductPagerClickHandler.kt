/*
 * Gives product header click handlers the fragment they act for, whose useExternalBrowser flag
 * they can read; subclasses complete both classes.
 */
package productdetail

import androidx.fragment.app.Fragment
import app.product.pager.ProductPagerViewHolder

/** The product header's clicks as [fragment] handles them. */
abstract class ProductPagerClickHandler(val fragment: ProductFragment) : ProductPagerViewHolder.ItemClickListener

/** A product page fragment; links open in the browser when [useExternalBrowser]. */
abstract class ProductFragment : Fragment() {
    var useExternalBrowser = false
}
