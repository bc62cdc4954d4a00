/*
 * Describes one navigation request as a route path plus a Bundle of arguments, and opens it
 * through the route table in Airport. Builder calls (addExtras, withArgs, withConfig, setFlags)
 * change this object and return it, and start and launch are the same as navigate. navigate runs
 * the global interceptors, looks up the path and merges the route's fixed arguments with these. It
 * then shows a DialogFragment, launches a Fragment or starts an activity, depending on the
 * destination class.
 */
package com.torlanix.nineyirouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.context.AppContextHolder
import com.torlanix.nineyirouter.airport.Airport
import navigation.FragmentLauncher

/** A route to open: its path in Airport.routeEntries and the arguments it opens with. */
class RouteMeta(val path: String, val args: Bundle = Bundle()) {
    /**
     * Runs the block on this route's own args Bundle, so later navigate calls see what it put
     * there.
     */
    fun addExtras(extras: Bundle.() -> Unit) = apply { args.extras() }

    fun withArgs(args: searchargs.SearchRouteArgs) = apply { this.args.putAll(args.toBundle()) }

    /**
     * Only the clearTop flag of the config is kept, as a boolean argument that navigate reads.
     */
    fun withConfig(config: s3.RouteConfig) = apply { args.putBoolean(CLEAR_TOP, config.clearTop) }

    /** Intent flags of the route's activity, set through withInfo { activity { setFlags(f) } }. */
    var flags = 0
    /**
     * withInfo and activity both just run the block on this RouteMeta. Nesting them only groups
     * the setFlags call.
     */
    fun withInfo(info: RouteMeta.() -> Unit) = apply(info)
    fun activity(info: RouteMeta.() -> Unit) = apply(info)
    fun setFlags(flags: Int) = apply { this.flags = flags }
    fun start(context: Context?, options: Bundle?) = navigate(context, options)

    /** Opens the route's activity with the arguments as extras, its dialog over the activity in front, or its
     *  fragment in that activity, with them; an unknown path opens nothing. */
    fun navigate(context: Context?, options: Bundle? = null) {
        // Without a context nothing happens, and the interceptors do not run.
        if (context == null) return
        // Interceptors run before the lookup, so they run even for a path that opens nothing.
        Airport.globalInterceptors.forEach { it.intercept(context) }
        val entry = Airport.routeEntries[path] ?: return
        // The route's fixed arguments come first and the caller's override them. Entry {url: A}
        // with caller {url: B, id: 1} gives {url: B, id: 1}.
        val args = Bundle(entry.args).apply { putAll(args) }
        if (DialogFragment::class.java.isAssignableFrom(entry.destination)) {
            // Prefers the given context and falls back to the activity AppContextHolder holds.
            // Without a FragmentActivity, the dialog is not shown.
            val activity = context as? FragmentActivity ?: AppContextHolder.activity as? FragmentActivity ?: return
            // The destination needs a no-argument constructor. The dialog is tagged with its
            // class's simple name.
            return (entry.destination.getDeclaredConstructor().newInstance() as DialogFragment).apply { arguments = args }
                .show(activity.supportFragmentManager, entry.destination.simpleName)
        }
        if (Fragment::class.java.isAssignableFrom(entry.destination)) {
            return FragmentLauncher(entry.destination.asSubclass(Fragment::class.java)).apply { arguments = args }.launch(context)
        }
        // Flags set through setFlags are added to the intent. They apply only to activity routes.
        val intent = Intent(context, entry.destination).putExtras(args).addFlags(flags)
        // Starting an activity from a non-activity context needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // SINGLE_TOP together with CLEAR_TOP lets an open instance of the screen receive the
        // intent instead of being recreated.
        if (args.getBoolean(CLEAR_TOP)) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent, options)
    }

    fun launch(context: Context?, options: Bundle?) = navigate(context, options)

    companion object {
        /** An argument: return to the route's screen already open, closing those above it. */
        const val CLEAR_TOP = "com.torlanix.route.clearTop"
    }
}
