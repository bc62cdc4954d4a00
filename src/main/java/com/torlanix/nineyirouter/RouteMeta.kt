package com.torlanix.nineyirouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.torlanix.nineyirouter.airport.Airport

/** A route to open: its path in Airport.routeEntries and the arguments it opens with. */
class RouteMeta(val path: String, val args: Bundle = Bundle()) {
    fun addExtras(extras: Bundle.() -> Unit) = apply { args.extras() }

    /** Opens the route's activity with the arguments as extras; an unknown path opens nothing. */
    fun navigate(context: Context?, options: Bundle?) {
        if (context == null) return
        val entry = Airport.routeEntries[path] ?: return
        val intent = Intent(context, entry.destination).putExtras(args)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }
}
