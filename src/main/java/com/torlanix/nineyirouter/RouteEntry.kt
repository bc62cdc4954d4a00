package com.torlanix.nineyirouter

import android.content.Context
import android.os.Bundle

/**
 * One route: the path callers name, the activity or fragment class it opens and the arguments it always opens with.
 */
class RouteEntry(val path: String, val destination: Class<*>, val args: ((Context) -> Bundle)? = null)
