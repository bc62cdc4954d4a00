/*
 * Plain holders, one per row kind, each carrying only what its row shows; RecommendLoadingItem
 * holds no data at all.
 */
package listitem

import com.torlanix.data.model.layout.LayoutTemplateData
import salepage.SalePageItem
import salepagelist.RecommendBWrapper

/** Rows of a category list besides its sale pages. */
class HeaderItem(val data: LayoutTemplateData, val categoryId: Int)

class RecommendAItem(val wrapper: RecommendBWrapper)

class RecommendBHeaderItem(val title: String)

class RecommendBItem(val salePage: SalePageItem)

class RecommendLoadingItem
