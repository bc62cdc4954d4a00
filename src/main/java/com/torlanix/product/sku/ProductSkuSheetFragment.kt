/*
 * Lists a sale page's SKUs as options, tracks the chosen one, caps the quantity at its selling
 * quantity and posts the choice to the cart. All data comes from the host ProductPageActivity's
 * salePage. The local choose() is the only place that rebuilds the options and sets selectedSku
 * and maxQty. The LiveData fields carry that state to the option view, QtyLayout and the
 * regular-order layout, and the add button reads them when tapped.
 */
package com.torlanix.product.sku

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.torlanix.R
import com.torlanix.backinstockalert.BackInStockAlert
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import com.torlanix.data.model.promotionprice.SkuProperty
import com.torlanix.product.ProductPageActivity
import com.torlanix.product.SalePageService
import com.torlanix.product.sku.productskuoption.ProductSkuOptionView
import rx.ApiTransformer
import session.AppSession
import livedata.MutableQtyLiveData
import livedata.QtyLiveData
import skuoption.SkuOption

/** The product page's option sheet: pick an SKU, a quantity (up to its stock) and, for a regular order, the deliveries; then add to the cart. A sold-out SKU offers its back-in-stock alert. */
class ProductSkuSheetFragment : NyBottomSheetDialogFragment() {
    val options = MutableLiveData<List<SkuOption>>()
    val selectedSku = MutableLiveData<SkuProperty>()
    val maxQty = QtyLiveData<Int>().apply { value = 0 }
    val qty = MutableQtyLiveData<Int>()
    val periodTimes = MutableQtyLiveData<Int>()

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.product_sku_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity() as ProductPageActivity
        val page = activity.salePage ?: return
        val skus = page.stock.skuPropertySets
        // For SKUs 5 (3 in stock) and 7 (none), choose(5) marks 5 enabled and selected and 7
        // disabled, sets selectedSku to 5 and sets maxQty to 3. An id that matches no SKU only
        // redraws the options.
        fun choose(skuId: Int) {
            options.value = skus.map { SkuOption(it.Name ?: "", it.SaleProductSKUId, it.SellingQty > 0, it.SaleProductSKUId == skuId) }
            skus.firstOrNull { it.SaleProductSKUId == skuId }?.let {
                selectedSku.value = SkuProperty(it.SaleProductSKUId, it.Price, it.SuggestPrice)
                maxQty.value = it.SellingQty
            }
        }
        // Id 0 selects nothing unless an SKU has that id, so the sheet opens with no selection and
        // maxQty at 0.
        choose(0)
        view.findViewById<ProductSkuOptionView>(R.id.sku_option_view).apply {
            setTitle(getString(R.string.product_select_sku))
            observeOptions(viewLifecycleOwner, options)
            setOnOptionClick {
                // A sold-out option is never selected; tapping it opens the alert only when the
                // feature flag is on.
                if (it.enabled) choose(it.skuId)
                else if (AppSession.featureFlags().available_BackInStock_FF) BackInStockAlert.show(childFragmentManager, it.skuId)
            }
        }
        val qtyLayout = view.findViewById<QtyLayout>(R.id.sku_qty_layout)
        qtyLayout.bindData(viewLifecycleOwner, maxQty, qty, selectedSku)
        val times = view.findViewById<RegularOrderTimesLayout>(R.id.sku_regular_order_times_layout)
        page.regularOrder?.let {
            times.bindPeriodTimes(viewLifecycleOwner, it.periodTimesLimit, periodTimes)
            periodTimes.value = 2
        } ?: run { times.visibility = View.GONE }
        view.findViewById<View>(R.id.sku_add_to_cart).setOnClickListener {
            // With no SKU chosen, the tap only shows QtyLayout's prompt.
            val sku = selectedSku.value ?: return@setOnClickListener qtyLayout.showChooseCorrectToast()
            // An unset qty is sent as 1. periodTimes stays null when the page has no regular
            // order. The activity's disposables own the subscription.
            activity.disposables.add(SalePageService.instance.addToCart(activity.salePageId, sku.skuId, qty.value ?: 1, periodTimes.value)
                .compose(ApiTransformer()).subscribe({
                    Toast.makeText(activity, it.Message, Toast.LENGTH_SHORT).show()
                    if (it.ReturnCode == "API0001") dismiss()
                }, {}))
        }
    }
}
