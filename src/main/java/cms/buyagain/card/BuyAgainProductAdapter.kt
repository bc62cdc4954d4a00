/*
 * Recycler adapter that turns each CmsProduct into a buy-again card view. Views are built for the
 * current pageType, and each bind maps the product to a product card, fills the view and sets a
 * ClickListener from onItemClick and the item.
 */
package cms.buyagain.card

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.cms.CmsPageType
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView
import com.torlanix.data.model.cms.model.data.CmsProduct
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import productcard.ProductCardMapper
import clickaction.ClickListener

class BuyAgainProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<CmsProduct> = emptyList()

    /**
     * Read only in onCreateViewHolder, so a change reaches only views created afterwards.
     */
    var pageType: CmsPageType = CmsPageType.MainPage

    var onItemClick: ((CmsProduct) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context: Context = parent.context
        val view = CmsBuyAgainProductCardComponentView(context, pageType = pageType)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProductViewHolder
        val item: CmsProduct = items[position]
        // Read once per bind; a later assignment reaches only rows bound afterwards.
        val onClick = onItemClick
        val card = ProductCardMapper.toProductCard(item, CmsProductCardEdge(1.0), false)
        viewHolder.view.setupCmsProduct(card)
        viewHolder.view.setOnClickListener(ClickListener(onClick, item))
    }

    override fun getItemCount(): Int = items.size
}
