package com.torlanix.nineyirouter

/**
 * One route: the path callers name and the activity or fragment class it opens.
 */
class RouteEntry(val path: String, val destination: Class<*>)
