package hh

import android.os.Bundle
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy
import kotlin.reflect.KClass

/** Navigation arguments made on first use by T's Bundle constructor. */
class NavArgsLazy<T : Any>(argsClass: KClass<T>, bundle: () -> Bundle?) : Lazy<T> by RouteArgsLazy(argsClass, bundle)
