/*
 * Reads the service type from its namespaced key, falling back to Normal when the bundle or key is
 * absent; toBundle writes it under the same key.
 */
package com.torlanix.base.router.args

import android.os.Bundle

/** The cart's arguments: the service type (a ServiceType name) checkout starts with. */
class ShoppingCartActivityArgs(val serviceType: String) {
    constructor(bundle: Bundle?) : this(bundle?.getString(SERVICE_TYPE) ?: "Normal")

    fun toBundle() = Bundle().apply { putString(SERVICE_TYPE, serviceType) }

    private companion object {
        const val SERVICE_TYPE = "com.torlanix.shoppingcart.serviceType"
    }
}
