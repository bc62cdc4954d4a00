/*
 * Turns a catering block's reservation services into picker items at three levels: service types,
 * then brands of a type, then stores of a type and brand.
 */
package parser

import android.content.Context
import com.torlanix.R
import com.torlanix.data.model.catering.CateringServiceType
import com.torlanix.data.model.cms.model.data.CmsPickItem
import com.torlanix.data.model.cms.model.data.CmsReservationService

/** The service types, brands and stores of a catering reservation block, as picker items. */
class PickItemsParser(private val context: Context) {
    /**
     * Unknown type values drop out and repeats collapse, in first-seen order; table reservation
     * has its own label, every other type shares one.
     */
    fun getServiceTypeItems(list: List<CmsReservationService>) = list.mapNotNull { CateringServiceType.from(it.serviceType) }.distinct().map {
        CmsPickItem(it.value, context.getString(if (it == CateringServiceType.TableReservation) R.string.table_reservation else R.string.takeout_or_delivery))
    }

    /**
     * A null type matches only services with no type; each brand appears once, named from its
     * first service.
     */
    fun getBrandItems(list: List<CmsReservationService>, type: CateringServiceType?) =
        list.filter { it.serviceType == type?.value }.distinctBy { it.brandId }.map { CmsPickItem(it.brandId, it.brandName) }

    fun getStoreItems(list: List<CmsReservationService>, type: CateringServiceType?, brandId: String) =
        list.filter { it.serviceType == type?.value && it.brandId == brandId }.map { CmsPickItem(it.storeId, it.storeName) }
}
