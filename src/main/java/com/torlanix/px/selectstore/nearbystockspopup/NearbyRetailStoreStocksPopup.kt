/*
 * Shows a bottom sheet listing a product's stock at nearby retail stores. newInstance stores the
 * sale page id, product name and image URL as arguments. onCreateContentView inflates the layout
 * at 90% of the screen height and creates the binding. onViewCreated then reads the arguments,
 * shows the current store name from StoreDatabase and loads the image with rounded top corners.
 * Last, it starts the view model's stock fetch for the current store and attaches a StocksObserver
 * to each of seven LiveData streams, each observer tagged with its own index from 0 to 6.
 */
package com.torlanix.px.selectstore.nearbystockspopup

import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.fragment.app.viewModels

import app.context.DrawableRes
import app.context.LayoutRes
import app.viewbinding.NearbyRetailStoreStocksBinding

import com.torlanix.base.views.custom.NyBottomSheetDialogFragment

import util.DensityUtils

import nearbystocks.CloseClickListener
import nearbystocks.NearbyRetailStoreStocksViewModel
import nearbystocks.StocksObserver
import nearbystocks.ViewModelStoreFactory

import store.StoreDatabase

import core.ImageLoader

class NearbyRetailStoreStocksPopup : NyBottomSheetDialogFragment() {

    /**
     * This is assigned in onCreateContentView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NearbyRetailStoreStocksBinding

    var onItemSelected: ((Int) -> Unit)? = null

    /**
     * The view model is created lazily on first access by ViewModelStoreFactory and is scoped to
     * this fragment.
     */
    private val viewModel by viewModels<NearbyRetailStoreStocksViewModel> { ViewModelStoreFactory() }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            LayoutRes.nearby_retail_store_stocks_bottom_sheet_dialog,
            container,
            false
        ).let {
            binding = NearbyRetailStoreStocksBinding.bind(it)
            // For example, a 2000-pixel-tall display gives an 1800-pixel sheet, and toInt drops
            // any fraction.
            val sheetHeight = (inflater.context.resources.displayMetrics.heightPixels * 0.9).toInt()
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight)
            it
        }
    }

    /**
     * The database is fetched again on each access, and requireContext throws if the fragment is
     * not attached.
     */
    private val storeDatabase: StoreDatabase
        get() = StoreDatabase.getInstance(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When no dialog exists, the custom background is skipped.
        bottomSheetDialog?.run {
            setContainerBackground(DrawableRes.select_retail_store_list_popup_bg)
        }

        binding.currentStore.text = storeDatabase.getCurrentStoreName()

        // If arguments are missing, productName is null, while imageUrl falls back to an empty
        // string.
        val productName = arguments?.getString("arg_product_name", "")
        val imageUrl = arguments?.getString("arg_image_url", "") ?: ""

        binding.productName.text = productName

        // Set image view rounded corner
        binding.productImage.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                val cornerRadius = DensityUtils.dpToPx(20f, resources.displayMetrics)
                // The outline reaches cornerRadius pixels below the view, so the bottom corners
                // are clipped away and only the top corners look rounded.
                outline?.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height + cornerRadius.toInt(),
                    cornerRadius
                )
            }
        }
        binding.productImage.clipToOutline = true
        // A value already starting with "https:" is used as it is. Anything else, such as a string
        // starting with "//", gets "https:" put in front.
        val finalImageUrl = if (imageUrl.startsWith("https:")) imageUrl else "https:$imageUrl"
        ImageLoader.getInstance(view.context)
            .load(finalImageUrl, binding.productImage)

        binding.closeBtn.setOnClickListener(CloseClickListener(this))

        // If the sale page id argument is absent, the fetch uses 0. Observers are bound to
        // viewLifecycleOwner, so they stop receiving updates when the view is destroyed.
        viewModel.fetchStocks(storeId = storeDatabase.getCurrentStoreId(), salePageId = arguments?.getInt(
            "arg_sale_page_id", 0) ?: 0)
        (viewModel.closeRetailStores).observe(
            viewLifecycleOwner,
            StocksObserver(
                this, 0
            )
        )
        (viewModel.isHideCurrentRetailStore).observe(
            viewLifecycleOwner,
            StocksObserver(
                this, 1
            )
        )
        (viewModel.currentStoreName).observe(
            viewLifecycleOwner,
            StocksObserver(
                this, 2
            )
        )
        (viewModel.stocks).observe(viewLifecycleOwner, StocksObserver(this, 3))
        (viewModel.isShowProgress).observe(viewLifecycleOwner, StocksObserver(this, 4))
        (viewModel.isEmpty).observe(viewLifecycleOwner, StocksObserver(this, 5))
        (viewModel.productImage).observe(viewLifecycleOwner, StocksObserver(this, 6))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Creates a [NearbyRetailStoreStocksPopup] with the sale page id, product name and image url as arguments.
         */
        @JvmStatic
        fun newInstance(
            salePageId: Int,
            productName: String,
            imageUrl: String
        ): NearbyRetailStoreStocksPopup {
            val fragment = NearbyRetailStoreStocksPopup()
            // These keys must match the ones onViewCreated reads, or the popup falls back to its
            // defaults.
            val args = Bundle().apply {
                putInt("arg_sale_page_id", salePageId)
                putString("arg_product_name", productName)
                putString("arg_image_url", imageUrl)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
