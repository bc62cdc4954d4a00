/*
 * When invoked, casts the fragment view model's current secondaryData value to ObservableData and
 * passes it to DataDispatcher.dispatch.
 */
package com.torlanix.px.salepagelist

import app.fragment.ObservableData

class DispatchSecondaryDataAction constructor(
    private val fragment: PxSalePageListFragment
) : Function0<Unit> {
    override fun invoke() {
        dispatch.DataDispatcher.dispatch(fragment.getViewModel().secondaryData.value as ObservableData)
    }
}
