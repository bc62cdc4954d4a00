/*
 * Gives the fragment a view model that holds two ObservableData streams.
 */
package com.torlanix.px.salepagelist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.fragment.ObservableData

/** The PX sale page list, whose view model holds the primary and secondary data it dispatches. */
class PxSalePageListFragment : Fragment() {
    class Model : ViewModel() {
        val primaryData = MutableLiveData<ObservableData>()
        val secondaryData = MutableLiveData<ObservableData>()
    }

    /**
     * Scoped to this fragment, so every call returns the same Model for as long as the fragment
     * lives.
     */
    fun getViewModel() = ViewModelProvider(this)[Model::class.java]
}

/**
 * A plain View with no behaviour of its own here.
 */
class RecyclerViewDragOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs)
