/*
 * Shows a titled single-choice field: a title, the current item's name and an optional left icon,
 * all backed by a replaceable list of CmsPickItem. setPickerData loads the list and silently
 * preselects its first entry. selectItemById and onItemPicked change the choice and notify the
 * registered listener, which is how other views chain pickers together. The icon is recomputed
 * from the selected id by resolveIconRes on each of these paths.
 */
package com.torlanix.cms.views

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.DrawableRes
import app.context.IdRes
import app.context.LayoutRes
import com.torlanix.data.model.catering.CateringServiceType
import com.torlanix.data.model.cms.model.data.CmsPickItem
import kotlin.LazyThreadSafetyMode.NONE
import picker.PickerClickListener

class CmsPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    // Dismissed once an item is picked
    var dialog: AlertDialog? = null
    /**
     * Id of the current item; it is null before any data is set or after an empty list is loaded.
     */
    private var selectedId: String? = null

    /**
     * Lazy without synchronization; these views exist because init has already inflated the layout
     * into this view.
     */
    private val pickerTitleView: TextView by lazy(NONE) {
        this.findViewById(IdRes.picker_title)
    }

    private val pickerTextView: TextView by lazy(NONE) {
        this.findViewById(IdRes.picker_text)
    }

    private val leftIconView: ImageView by lazy(NONE) {
        this.findViewById(IdRes.picker_left_image)
    }

    val items: MutableList<CmsPickItem> = mutableListOf()

    init {
        View.inflate(context, LayoutRes.cms_picker_view, this)
    }

    /**
     * Receives the id after a change made through onItemPicked or selectItemById; setPickerData
     * never calls it.
     */
    interface OnItemClickListener {
        fun onItemSelected(id: String)
    }

    private var itemClickListener: OnItemClickListener? = null

    /**
     * Never null: it falls back to an empty string, so callers read "" for an empty picker.
     */
    val pickedItemId: String
        get() {
            return selectedId?.let {
                selectedId
            } ?: run {
                ""
            }
        }

    /**
     * Takes the item directly, so it does not have to be in items; the listener is notified before
     * the dialog is dismissed and the icon updated.
     */
    fun onItemPicked(item: CmsPickItem) {
        pickerTextView.text = item.name
        selectedId = item.id
        itemClickListener?.onItemSelected(item.id)
        dialog?.dismiss()
        resolveIconRes(item.id)?.let {
            showLeftIcon(it)
        } ?: hideLeftIcon()
    }

    /**
     * Only ids found in items take effect; an unknown id leaves text, selection and icon
     * unchanged, and the listener is not called.
     */
    fun selectItemById(id: String) {
        items.firstOrNull {
            it.id == id
        }?.let {
            this@CmsPickerView.pickerTextView.text = it.name
            this@CmsPickerView.selectedId = it.id
            this.itemClickListener?.onItemSelected(it.id)
            resolveIconRes(it.id)?.let {
                showLeftIcon(it)
            } ?: hideLeftIcon()
        }
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    /**
     * Only the two catering service-type values map to a drawable; any other id, or null, yields
     * null and the icon is hidden.
     */
    private fun resolveIconRes(id: String?): Int? {
        return when (id) {
            CateringServiceType.TakeoutOrDelivery.value -> DrawableRes.ic_takeout_or_delivery
            CateringServiceType.TableReservation.value -> DrawableRes.ic_reservation_book
            else -> null
        }
    }

    private fun showLeftIcon(resId: Int) {
        leftIconView.visibility = VISIBLE
        leftIconView.setImageDrawable(context.getDrawable(resId))
    }

    private fun hideLeftIcon() {
        leftIconView.visibility = GONE
    }

    /**
     * Replaces the list and shows its first entry; with an empty list the text becomes empty,
     * selectedId null and the icon hidden. Each call installs a new click listener that carries
     * this view and the title.
     */
    fun setPickerData(title: String, data: List<CmsPickItem>) {
        items.run {
            clear()
            addAll(data)
        }
        selectedId = items.firstOrNull()?.id
        pickerTitleView.text = title
        pickerTextView.text = items.firstOrNull()?.name ?: ""
        resolveIconRes(selectedId)?.let {
            showLeftIcon(it)
        } ?: hideLeftIcon()
        setOnClickListener(PickerClickListener(this, title))
    }
}
