/*
 * Adds a nullable picture address to the short sale page model.
 */
package app.salepage

import com.torlanix.data.model.salepage.SalePageShort

/** A sale page of the hot-sale ranking; picUrl has no scheme. */
class HotSaleSalePage : SalePageShort() {
    @JvmField var picUrl: String? = null
}
