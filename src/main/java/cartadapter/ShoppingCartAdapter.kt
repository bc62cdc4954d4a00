/*
 * Turns ShoppingCartData into typed rows and shows each row with its holder. setCart rebuilds the
 * whole row list and redraws. getItemViewType hands a row's type to onCreateViewHolder, which
 * picks the holder. onBindViewHolder sizes margin rows and calls the holder's bind. Product rows
 * keep their index in the cart's items, so onRemove gets that index, not the adapter position.
 */
package cartadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cartitem.ListItem
import com.torlanix.R
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartItem
import com.torlanix.module.shoppingcart.ui.view.MaskImageViewV2
import com.torlanix.module.shoppingcart.ui.view.ShoppingCartSalePageGiftViewV2
import priceformat.AmountBuilder
import shoppingcart.items.EmptyViewHolder
import shoppingcart.items.FreezerItem
import shoppingcart.items.FreezerViewHolder
import shoppingcart.items.LoyaltyPointItem
import shoppingcart.items.MiddleMarginItem
import shoppingcart.items.MiddleMarginViewHolder
import shoppingcart.items.RefrigeratorItem
import shoppingcart.items.RefrigeratorViewHolder
import shoppingcart.items.TopMarginItem
import shoppingcart.items.TopMarginViewHolder

/**
 * The cart's rows: a top margin, the items at room temperature, the refrigerated and the frozen
 * items each under their header, then a margin and the loyalty points; an empty row for no items.
 */
class ShoppingCartAdapter(private val onRemove: (ShoppingCartItem, Int) -> Unit) : RecyclerView.Adapter<ShoppingCartAdapter.CartViewHolder<*>>() {
    /**
     * Replaced whole by setCart; nothing else changes it.
     */
    private var rows: List<ListItem> = emptyList()

    abstract class CartViewHolder<T : ListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }

    /** The cart item at [index] of the cart's items. */
    class ProductItem(val item: ShoppingCartItem, private val index: Int) : ListItem {
        /**
         * For items [A Normal, B Freezer, C Normal] the rows are margin, A, C, freezer header, B.
         * B sits at position 4 but its value is 1.
         */
        override fun getValue() = index

        /**
         * Type 3 is what onCreateViewHolder turns into a ProductViewHolder.
         */
        override fun getType() = 3
    }

    fun setCart(context: Context, cart: ShoppingCartData) {
        val items = cart.Items.mapIndexed { i, item -> ProductItem(item, i) }
        rows = buildList {
            add(TopMarginItem(context))
            // Only an empty cart gets this row. Type 0 matches no case in onCreateViewHolder, so
            // it falls to EmptyViewHolder.
            if (items.isEmpty()) add(object : ListItem {
                override fun getValue() = 0

                override fun getType() = 0
            })
            // An item whose Temperature is none of Normal, Refrigerator or Freezer gets no row.
            addAll(items.filter { it.item.Temperature == "Normal" })
            // Refrigerated items come before frozen ones, and a header is added only when its
            // group has items.
            for ((temperature, header) in listOf("Refrigerator" to RefrigeratorItem(null, 1), "Freezer" to FreezerItem(null, 2))) {
                val group = items.filter { it.item.Temperature == temperature }
                if (group.isNotEmpty()) add(header)
                addAll(group)
            }
            // The loyalty rows follow even an empty cart.
            if (cart.LoyaltyPoint != null) {
                add(MiddleMarginItem(context))
                add(LoyaltyPointItem(cart, 13))
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder<*> {
        val context = parent.context
        // Inflated against parent for its layout params but not attached, since RecyclerView
        // attaches holders itself.
        fun inflate(layout: Int) = LayoutInflater.from(context).inflate(layout, parent, false)
        return when (viewType) {
            1 -> RefrigeratorViewHolder(inflate(R.layout.shoppingcart_temperature_item))
            2 -> FreezerViewHolder(inflate(R.layout.shoppingcart_temperature_item))
            3 -> ProductViewHolder(inflate(R.layout.shoppingcart_item))
            13 -> LoyaltyPointViewHolder(TextView(context))
            15 -> TopMarginViewHolder(View(context))
            16 -> MiddleMarginViewHolder(View(context))
            else -> EmptyViewHolder(TextView(context).apply { setText(R.string.shoppingcart_empty) })
        }
    }

    /**
     * The cast holds because each row's type picks a holder whose bind takes that row's class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: CartViewHolder<*>, position: Int) {
        val row = rows[position]
        // Margin rows are built as bare Views, so here their value becomes the height in pixels,
        // at full width.
        if (row is TopMarginItem || row is MiddleMarginItem) holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, row.value)
        (holder as CartViewHolder<ListItem>).bind(row)
    }

    /**
     * Inner so that bind can reach onRemove.
     */
    inner class ProductViewHolder(view: View) : CartViewHolder<ProductItem>(view) {
        private val image: MaskImageViewV2 = view.findViewById(R.id.cart_item_image)
        private val title: TextView = view.findViewById(R.id.cart_item_title)
        private val price: TextView = view.findViewById(R.id.cart_item_price)
        private val gifts: ShoppingCartSalePageGiftViewV2 = view.findViewById(R.id.cart_item_gifts)

        override fun bind(item: ProductItem) {
            title.text = item.item.Title
            price.text = itemView.context.getString(R.string.shoppingcart_item_price, AmountBuilder.ofMain(item.item.Price), item.item.Qty)
            image.soldOutLayout.isVisible = item.item.SoldOut
            gifts.setupGiftView(item.item.Gifts)
            // Set on each bind, so a recycled row's button removes the item it now shows.
            itemView.findViewById<View>(R.id.cart_item_remove).setOnClickListener { onRemove(item.item, item.value) }
        }
    }

    class LoyaltyPointViewHolder(view: TextView) : CartViewHolder<LoyaltyPointItem>(view) {
        override fun bind(item: LoyaltyPointItem) {
            // LoyaltyPoint is non-null here because setCart adds this row only in that case.
            val text = if (item.isUsingLoyaltyPoint) R.string.shoppingcart_loyalty_point_using else R.string.shoppingcart_loyalty_point_available
            (itemView as TextView).text = itemView.context.getString(text, item.shoppingCartData.LoyaltyPoint!!.Points)
        }
    }
}
