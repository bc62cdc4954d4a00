/*
 * Produces a new QuickCheckoutOrderInfoViewModel for whatever ViewModel class is asked for.
 */
package com.torlanix.module.shoppingcart.ui.quickcheckout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OrderInfoViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = QuickCheckoutOrderInfoViewModel() as T
}
