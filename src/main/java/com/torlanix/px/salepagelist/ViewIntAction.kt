package com.torlanix.px.salepagelist

import android.view.View
import navigation.NavigationRoutes

class ViewIntAction constructor(
    private val view: View

) : Function1<Int, Unit> {
    override fun invoke(salePageId: Int) {
        // Navigates to the sale page route for salePageId, using this view's context.
        NavigationRoutes.salePage(route.RouteRegistry.INSTANCE, salePageId, false, 2).navigate(this.view.context, null)
    }
}
