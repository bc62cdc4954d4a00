/*
 * Shows one back-in-stock product card as a constraint layout that is both card view and
 * presenter. It hands reset and view-model binding to an injected presenter and adds its own
 * extras on top. setup fills the name, promotion label, price, image, favorite and cart buttons
 * from ProductCardInfo. bindViewModel fetches the shared BackInStockViewModel and pushes the
 * subscribed date, SKU name and cart-button enablement through dataObserver. reset clears both the
 * presenter and the observer, so a recycled card drops its old subscriptions before it is bound
 * again.
 */
package backinstock.productcard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.context.ColorRes
import app.context.IdRes
import app.context.LayoutRes
import binder.PriceBinder
import binding.bindView
import cardview.ProductCardView
import click.CloseClickListener
import com.torlanix.product.ui.PromotionPriceTag
import com.torlanix.productcard.view.component.ProductCardFavButton
import com.torlanix.productcard.view.component.image.ProductCardImageView
import listener.ItemViewClickListener
import observer.DataObserver
import presenter.ProductCardPresenter
import productinfo.PriceInfo
import productinfo.PriceStyle
import productinfo.ProductCardInfo

/**
 * [BackInStockProductCardView] is a composite [ConstraintLayout] and implement [ProductCardView] interface
 *
 * [ProductCardPresenter] can be overrode with [productCardObserverFactory] callback from ctor
 */
@StabilityInferred(parameters = 0)
class BackInStockProductCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
    productCardObserverFactory: (BackInStockProductCardView) -> ProductCardPresenter = ProductCardViewFactory,
) : ConstraintLayout(context, attrs, defStyleAttr), ProductCardPresenter, ProductCardView {

  /**
   * Delivers extra info for this card's index from the view model's items, and is cleared on
   * reset.
   */
  val dataObserver: DataObserver<Int, BackInStockProductCardViewExtraInfo> = DataObserver()

  private val imageView: ProductCardImageView by bindView(IdRes.product_card_image)
  private val nameText: TextView by bindView(IdRes.product_card_title)
  private val priceLabel: PromotionPriceTag by bindView(IdRes.product_card_price_label)
  private val price1Text: TextView by bindView(IdRes.product_card_price1)
  private val price2Text: TextView by bindView(IdRes.product_card_price2)

  private val subscribedDate: TextView by bindView(IdRes.product_card_subscribed_date)
  private val skuName: TextView by bindView(IdRes.product_card_sku_name)
  val deleteIcon: TextView by bindView(IdRes.product_card_delete_icon)
  override val favoriteButton: ProductCardFavButton by bindView(IdRes.product_card_fav_button)
  override val addShoppingCartButton: TextView by bindView(IdRes.product_card_add_to_shopping_cart)

  override var itemViewClickListener: ItemViewClickListener? = null
  override var onShoppingCartButtonClickListener: ((ProductCardInfo) -> Unit)? = null
  override var onFavoriteButtonClickListener: ((ProductCardInfo) -> Unit)? = null

  // ctor injection
  private val presenter = productCardObserverFactory(this)

  /**
   * Runs after the presenter property is initialized, so the factory receives this card before its
   * layout is inflated.
   */
  init {
    inflate(context, LayoutRes.product_card_back_in_stock_list, this)
    this.setBackgroundColor(context.getColor(ColorRes.cms_color_white))
  }

  override fun reset() {
    presenter.reset()
    dataObserver.clear()
  }

  override fun bindViewModel(
    viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, index: Int,
  ) {
    presenter.bindViewModel(viewModelStoreOwner, lifecycleOwner, index)

    val factory = BackInStockViewModelFactory()
    // ViewModelProvider reuses a BackInStockViewModel already stored in the owner, so the fresh
    // factory and its default data source only take effect on the first call for that owner.
    val viewModel: BackInStockViewModel = ViewModelProvider(viewModelStoreOwner, factory)[BackInStockViewModel::class.java]

    // Bind view content with `BackInStockProductCardViewExtraInfo`
    dataObserver.observe(viewModel.items, lifecycleOwner, index) { extraInfo: BackInStockProductCardViewExtraInfo ->
      subscribedDate.text = extraInfo.subscribedDate
      skuName.text = extraInfo.skuName
      // Enabled cart buttons get black text; disabled ones get a fixed hex color and stop taking
      // clicks.
      when (extraInfo.addShoppingCartEnable) {
        true -> {
          addShoppingCartButton.setTextColor(context.getColor(ColorRes.cms_color_black))
          addShoppingCartButton.isEnabled = true
        }
        false -> {
          addShoppingCartButton.setTextColor(Color.parseColor("#D8D8D8"))
          addShoppingCartButton.isEnabled = false
        }
      }
    }
  }

  /* Interface Implementation */

  override fun setup(info: ProductCardInfo) {
    // Bind view content by `ProductCardInfo`
    nameText.text = info.name

    priceLabel.setHideableText(info.promotion?.label)

    // A promotion, when present, rewrites the base price; with no promotion the plain price is
    // used.
    val price = info.promotion?.applyTo(info.price) ?: info.price
    val priceStyle = PriceStyle.Normal
    // Keeps the main price, second price and layout, but forces Normal style whatever style the
    // source price had.
    val newPrice = PriceInfo(price.mainPrice, price.secondPrice, price.priceLayout, priceStyle)
    PriceBinder(price1Text, price2Text, newPrice).bind()

    imageView.setup(info.image)
    imageView.setOnClickListener(CloseClickListener(this))

    // fav button
    val favState = info.favorite
    // A hidden favorite button is GONE rather than INVISIBLE, so it frees its space; the checked
    // state is set only when the button is shown, and without animation.
    val isFavBtnShown = favState.isShown
    if (isFavBtnShown) {
      favoriteButton.visibility = View.VISIBLE
      favoriteButton.setCheckWithoutAnimation(favState.isChecked)
    } else {
      favoriteButton.visibility = View.GONE
    }

    addShoppingCartButton.isVisible = info.isAddShoppingCartShown
  }

}
