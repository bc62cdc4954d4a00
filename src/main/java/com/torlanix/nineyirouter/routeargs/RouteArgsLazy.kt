/*
 * Creates a route arguments object lazily. The producer's Bundle is passed to the class's public
 * Bundle constructor on first access to value, and the result is cached.
 */
package com.torlanix.nineyirouter.routeargs

import android.os.Bundle
import kotlin.reflect.KClass

/** Route arguments of type T, made on first use by T's Bundle constructor from the producer's Bundle. */
class RouteArgsLazy<T : Any>(private val argsClass: KClass<T>, private val bundleProducer: () -> Bundle?) : Lazy<T> {
    /**
     * Stays null until value is first read. Every read after that returns this same instance.
     */
    private var args: T? = null

    /**
     * bundleProducer is called only on the first read. The args class must have a public
     * constructor taking a Bundle, or reflection throws here.
     */
    override val value: T
        get() = args ?: argsClass.java.getConstructor(Bundle::class.java).newInstance(bundleProducer()).also { args = it }

    override fun isInitialized() = args != null
}
