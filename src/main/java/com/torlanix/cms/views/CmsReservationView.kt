/*
 * Builds a catering reservation card from a CmsCateringReservation: a styled text block, three
 * chained pickers for service type, brand and store, and an order button. setup styles the text
 * first, then wires the pickers. Choosing a type reloads the brands and selects the first one,
 * which in turn reloads the stores and selects the first store. At click time the button reads the
 * three picked ids and routes to the reservation detail screen, passing them as arguments.
 */
package com.torlanix.cms.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.ColorRes
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import com.torlanix.base.router.args.CateringReservationDetailArgs
import com.torlanix.data.model.catering.CateringServiceType
import com.torlanix.data.model.cms.model.data.CmsCateringReservation
import com.torlanix.data.model.cms.model.data.CmsContentInfo
import com.torlanix.data.model.cms.model.data.CmsReservationService
import analytics.Analytics
import parser.PickItemsParser
import router.RouteFactory
import utils.toLowerCaseText

class CmsReservationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): ConstraintLayout(context, attrs) {
    private val reservationTypePicker: CmsPickerView by lazy {
        this.findViewById(IdRes.reservation_type_picker)
    }

    private val brandPicker: CmsPickerView by lazy {
        this.findViewById(IdRes.brand_picker)
    }

    private val storePicker: CmsPickerView by lazy {
        this.findViewById(IdRes.store_picker)
    }

    private val contentTextView: TextView by lazy {
        findViewById(IdRes.reservation_content_text)
    }

    private val orderBtn: TextView by lazy {
        this.findViewById(IdRes.order_btn)
    }

    private val pickItemsParser: PickItemsParser by lazy {
        PickItemsParser(context)
    }

    init {
        inflate(context, LayoutRes.cms_reservation_view, this)
    }

    /**
     * A non-blank color string goes to Color.parseColor, which throws on a value it cannot parse;
     * a null or blank string gives white.
     */
    private fun setReservationContent(cmsContentInfo: CmsContentInfo) {

        val textColor: String? = cmsContentInfo.textStyle.color
        if (!textColor.isNullOrBlank()) {
            contentTextView.setTextColor(Color.parseColor(textColor))
        } else {
            contentTextView.setTextColor(context.getColor(ColorRes.white))
        }

        // Only "right" and "left" are matched after lowercasing; anything else, including null,
        // centers the text.
        val textAlignment: String? = cmsContentInfo.textStyle.align?.toLowerCaseText()
        if (textAlignment == "right") {
            contentTextView.gravity = Gravity.RIGHT
        } else if (textAlignment == "left") {
            contentTextView.gravity = Gravity.LEFT
        } else {
            contentTextView.gravity = Gravity.CENTER_HORIZONTAL
        }

        // Visibility depends on the trimmed text, but the untrimmed text is the one displayed.
        if (!cmsContentInfo.text.trim().toString().isBlank()) {
            contentTextView.visibility = VISIBLE
            contentTextView.text = cmsContentInfo.text
        } else {
            contentTextView.visibility = GONE
        }

    }

    /**
     * Both listeners are registered before the first selectItemById call, because setPickerData
     * never notifies and the brand and store cascade runs only through these callbacks.
     */
    private fun setReservationPicker(data: List<CmsReservationService>) {

        val pickItems = pickItemsParser.getServiceTypeItems(data)

        reservationTypePicker.setItemClickListener(object: CmsPickerView.OnItemClickListener{
            override fun onItemSelected(id: String) {
                val brands = pickItemsParser.getBrandItems(data, CateringServiceType.from(id))
                // The button label follows the chosen type: table reservation gets its own text,
                // and every other id gets the takeout-or-delivery text.
                orderBtn.text = if (id == CateringServiceType.TableReservation.value) {
                    context.run {getString(StringRes.table_reservation_now) }
                } else {
                    context.run {getString(StringRes.takeout_or_delivery_now) }
                }
                brandPicker.setPickerData(context.getString(StringRes.reservation_brand_title), brands)
                // With no brands, the brand picker is emptied and no brand listener runs, so the
                // store picker is emptied here.
                brands.firstOrNull()?.let {
                    brandPicker.selectItemById(it.id)
                } ?: storePicker.setPickerData(context.getString(StringRes.reservation_store_title), emptyList())
            }
        })

        brandPicker.setItemClickListener(object: CmsPickerView.OnItemClickListener{
            override fun onItemSelected(id: String) {
                // The store list depends on both the type currently picked in the first picker and
                // the brand id passed in.
                val selectedType: String = reservationTypePicker.pickedItemId
                val stores = pickItemsParser.getStoreItems(data, CateringServiceType.from(selectedType), id)
                storePicker.setPickerData(context.getString(StringRes.reservation_store_title), stores)
                // An empty store list leaves the store picker blank, and no further callback runs.
                stores.firstOrNull()?.let {
                    storePicker.selectItemById(it.id)
                }
            }
        })

        // Prefers table reservation when it is offered and otherwise tries takeout or delivery. If
        // neither id is among the items, selectItemById does nothing, so no listener runs and the
        // brand and store pickers are not filled here.
        reservationTypePicker.setPickerData(context.getString(StringRes.reservation_service_type_title), pickItems)
        pickItems.firstOrNull {
            it.id == CateringServiceType.TableReservation.value
        }?.let {
            reservationTypePicker.selectItemById(CateringServiceType.TableReservation.value)
        } ?: run {
            reservationTypePicker.selectItemById(CateringServiceType.TakeoutOrDelivery.value)
        }
    }

    fun setup(data: CmsCateringReservation) {
        setReservationContent(data.cmsContentInfo)
        setReservationPicker(data.reservationServiceList)

        // The ids are read at click time, so the latest choices are sent; an empty picker
        // contributes an empty string.
        orderBtn.setOnClickListener {

            val selectedType: String = reservationTypePicker.pickedItemId
            val selectedBrandId: String = brandPicker.pickedItemId
            val selectedStoreId: String = storePicker.pickedItemId
            val args = CateringReservationDetailArgs(
                serviceType = selectedType,
                brandId = selectedBrandId,
                storeId = selectedStoreId
            )
            RouteFactory.create("com.torlanix.base.router.args.CateringReservationDetail", args.toBundle())
                .navigate(context, null)
        }
        Analytics.getInstance().attachTo(orderBtn)
    }

}
