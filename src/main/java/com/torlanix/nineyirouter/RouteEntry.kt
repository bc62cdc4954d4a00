package com.torlanix.nineyirouter

import android.os.Bundle

/**
 * One route: the path callers name, the activity or fragment class it opens, and the arguments it
 * always opens with (a web page's address), under the callers' own.
 */
class RouteEntry(val path: String, val destination: Class<*>, val args: Bundle = Bundle())
