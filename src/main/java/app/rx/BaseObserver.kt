package app.rx

import net.ApiObserver

/** Receives a stream's items; errors are logged. */
abstract class BaseObserver : ApiObserver<Any>()
