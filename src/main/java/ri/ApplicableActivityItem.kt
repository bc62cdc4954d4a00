/*
 * Pairs an activity detail model with a highlighted flag, both exposed as Java fields.
 */
package ri

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel

class ApplicableActivityItem(@JvmField val detail: ProductApplicableActivityDetailModel, @JvmField val highlighted: Boolean)
