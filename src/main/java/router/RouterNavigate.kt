package router

import android.os.Bundle
import routing.RouterHolder

/** The route [path] with [args]; launch opens it. */
fun RouterHolder.navigate(path: String, args: Bundle) = RouteFactory.create(path, args)
