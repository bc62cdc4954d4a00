/*
 * Provides a drop-down panel over a scrim that lists service pages, highlights the selected
 * service type and mirrors its name into a separate action bar title. bind must run first, because
 * it sets the list and the action bar binding that updateSelection, setListener and the click
 * handlers use. setListener wires row clicks, the scrim and the close button. A row click reports
 * the chosen service to the caller, records it with ServicePageStepTracker and collapses the
 * panel. The panel starts hidden, and collapse hides it again on a posted callback.
 */
package com.torlanix.px.service

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import com.torlanix.px.ServiceConfirmDialog
import com.torlanix.px.salepagelist.data.ServicePageWrapper
import app.viewbinding.ScrimListBinding
import databinding.ServiceActionBarBinding
import servicelist.ServiceListAdapter
import servicetype.ServiceType
import tracking.ServicePageStepTracker

class ServiceDropDownView : ConstraintLayout {

    private lateinit var binding: ScrimListBinding
    private lateinit var adapter: ServiceListAdapter
    private lateinit var actionBar: ServiceActionBarBinding
    private lateinit var serviceList: List<ServicePageWrapper>
    /**
     * This is set by bind, updateSelection and onServiceSelected, and reading it before bind
     * throws because it is lateinit.
     */
    lateinit var currentServiceType: ServiceType
    private var listener: ((ServicePageWrapper) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attr, defStyleAttr)

    init {
        // Inflating with this as the parent attaches the layout as this view's children; the
        // adapter is kept in a field so later calls can move the selection.
        binding = ScrimListBinding.inflate(LayoutInflater.from(context), this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ServiceListAdapter().also {
                this@ServiceDropDownView.adapter = it
            }
        }
        binding.rootView.isGone = true
    }

    /**
     * If no wrapper matches, or several do, this yields the first match's name, or "" when none
     * matches.
     */
    private fun getServiceName(serviceType: ServiceType): String {
        return serviceList.firstOrNull {
            it.serviceType == serviceType
        }?.name ?: ""
    }

    fun bind(
        data: List<ServicePageWrapper>,
        selectedServiceType: ServiceType,
        actionBar: ServiceActionBarBinding,
    ) {
        currentServiceType = selectedServiceType
        this.serviceList = data
        actionBar.title.text = getServiceName(selectedServiceType)
        adapter.apply {
            // indexOfFirst gives -1 when the selected type is absent from data.
            selectedIndex = data.indexOfFirst {
                it.serviceType == selectedServiceType
            }
            items = data
            notifyDataSetChanged()
        }
        // The title above uses the parameter, because the field is stored only here; later calls
        // read the stored binding.
        this.actionBar = actionBar
    }

    /**
     * Unlike bind, this searches the adapter's current items, not serviceList.
     */
    fun updateSelection(selectedServiceType: ServiceType) {
        currentServiceType = selectedServiceType
        actionBar.title.text = getServiceName(selectedServiceType)
        adapter.apply {
            selectedIndex = items.indexOfFirst {
                it.serviceType == selectedServiceType
            }
            notifyDataSetChanged()
        }
    }

    fun setListener(listener: ((ServicePageWrapper) -> Unit)) {
        this.listener = listener
        // For Normal, the panel collapses first, then the dialog opens, and onServiceSelected runs
        // only from the block given to show; selectedIndex is not moved on that path. Other types
        // move the highlight at once.
        adapter.listener = { index, service ->
            if (service.serviceType == ServiceType.Normal) {
                collapse {
                    ServiceConfirmDialog(context).show {
                        onServiceSelected(service, listener)
                    }
                }
            } else {
                adapter.apply {
                    selectedIndex = index
                    notifyDataSetChanged()
                }
                onServiceSelected(service, listener)
            }
        }

        // The scrim and close button collapse the panel without changing the selection; the close
        // button needs actionBar from bind.
        binding.scrimView.setOnClickListener {
            collapse()
        }

        actionBar.closeButton.setOnClickListener {
            collapse()
        }
    }

    /**
     * State and tracker are updated before the caller's listener runs; the title and collapse
     * follow.
     */
    private fun onServiceSelected(
        service: ServicePageWrapper,
        listener: ((ServicePageWrapper) -> Unit),
    ) {
        currentServiceType = service.serviceType
        ServicePageStepTracker.updateServiceType(service.serviceType)

        listener.invoke(service)
        actionBar.title.text = service.name
        collapse()
    }

    private fun collapse(callback: (() -> Unit)? = null) {
        // Posting delays hiding until the current message on the view's queue, such as the click,
        // has finished; the callback runs only after the panel is hidden, so a dialog opens after
        // the panel is gone.
        binding.recyclerView.post {
            binding.rootView.isGone = true
            callback?.invoke()
        }
    }
}
