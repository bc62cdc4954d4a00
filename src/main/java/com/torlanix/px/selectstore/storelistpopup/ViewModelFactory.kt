/*
 * Builds RetailStoreListViewModel with the application and an ImageSize.
 */
package com.torlanix.px.selectstore.storelistpopup

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import retailstore.RetailStoreListViewModel
import userdata.ImageSize

class ViewModelFactory(private val app: Application, private val userData: ImageSize) : ViewModelProvider.Factory {
    /**
     * Returns a RetailStoreListViewModel whatever class is asked for, so it serves only that view
     * model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = RetailStoreListViewModel(app, userData) as T
}
