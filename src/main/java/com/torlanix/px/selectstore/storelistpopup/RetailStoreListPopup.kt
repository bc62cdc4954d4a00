/*
 * Shows the pickup stores for the saved delivery address in a bottom sheet about two thirds of the
 * screen tall. The address and store index come from ImageSize and are passed to the view model's
 * loadStoreList call. The view model's stores, loading, error, empty and address LiveData then
 * drive the list and status views. Tapping a store updates the check marks locally first, then
 * asks the view model to record the selection. binding and adapter are lateinit and are set in
 * onCreateContentView and onViewCreated, so both must run before any observer fires.
 */
package com.torlanix.px.selectstore.storelistpopup

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import databinding.RetailStoreListBottomSheetDialogBinding
import kotlinx.coroutines.launch
import app.context.DrawableRes
import retailstore.RetailStoreListViewModel
import com.torlanix.px.selectstore.storelistpopup.ViewModelFactory
import storelist.RetailStoreListAdapter
import userdata.ImageSize

/** 顯示門市清單的彈窗頁面 */
class RetailStoreListPopup : NyBottomSheetDialogFragment() {
    /**
     * The factory is built lazily on first access, from the application context and the ImageSize
     * instance, so the fragment must be attached by then.
     */
    private val viewModel by viewModels<RetailStoreListViewModel> {
        ViewModelFactory(
            context?.applicationContext as Application,
            ImageSize.getInstance(requireContext()),
        )
    }
    private lateinit var binding: RetailStoreListBottomSheetDialogBinding
    private lateinit var adapter: RetailStoreListAdapter

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            RetailStoreListBottomSheetDialogBinding.inflate(inflater, container, false)

        // 讓 BottomSheet 的高度固定是 window 的 66%
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // For example, a 2400 px tall display gives 1584 px, and toInt drops any fraction.
        val height = (inflater.context.resources.displayMetrics.heightPixels * 0.66).toInt()
        binding.root.apply {
            layoutParams = ViewGroup.LayoutParams(width, height)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetDialog?.setContainerBackground(DrawableRes.select_retail_store_list_popup_bg)

        val imageSize = ImageSize.getInstance(view.context)

        // An empty address keeps the layout's default text, but the same string is still passed to
        // both loadStoreList and selectStore.
        val address = imageSize.getAddress()
        if (address.isNotEmpty()) {
            binding.deliveryAddress.text = address
        }
        binding.closeIcon.setOnClickListener { dismiss() }

        binding.storeList.layoutManager = LinearLayoutManager(view.context)
        adapter = RetailStoreListAdapter(imageSize)
        binding.storeList.adapter = adapter
        // toMutableList copies only the list, so each item object is the one the adapter already
        // holds; its isChecked is set in place so only the item whose pickUpInStoreId equals the
        // tapped id stays checked.
        adapter.listener = { storeId ->
            adapter.submit(adapter.items.toMutableList().map { selectedItem ->
                selectedItem.also {
                    it.isChecked = it.pickUpInStoreId == storeId
                }
            })
            viewModel.viewModelScope.launch {
                // This runs in the view model's scope rather than the view lifecycle.
                viewModel.selectStore(
                    address = address,
                    pickUpInStoreId = storeId,
                )
            }
        }

        val storeIndex = imageSize.getStoreIndex()
        // The load starts on each view creation, and its results arrive only through the observers
        // below.
        viewModel.viewModelScope.launch {
            viewModel.loadStoreList(
                address = address,
                storeIndex = storeIndex,
            )
        }

        // Observers bound to viewLifecycleOwner stop when the view is destroyed and are registered
        // again when it is recreated.
        viewModel.stores.observe(viewLifecycleOwner) {
            adapter.submit(it)
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            binding.progressBar.isVisible = it
        }

        viewModel.error.observe(viewLifecycleOwner) {
            // A non-empty message hides the list and shows emptyGroup with that text; an empty
            // message only reshows contentGroup and leaves emptyGroup to the empty observer.
            binding.contentGroup.isGone = it.isNotEmpty()
            if (it.isNotEmpty()) {
                binding.emptyGroup.isVisible = true
                binding.emptyTitle.text = it
            }
        }

        // The emitted value is not read; visibility is recomputed from the current stores and
        // error values at the time this fires.
        viewModel.empty.observe(viewLifecycleOwner) {
            // adapter 為空並且沒有錯誤訊息的時候才顯示空狀態
            binding.emptyGroup.isGone = !viewModel.stores.value.isNullOrEmpty() || !viewModel.error.value.isNullOrEmpty()
        }

        // This overwrites the address text set from ImageSize above.
        viewModel.address.observe(viewLifecycleOwner) {
            binding.deliveryAddress.text = it
        }
    }
}
