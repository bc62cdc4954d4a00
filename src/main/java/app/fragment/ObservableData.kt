package app.fragment

/** Data a screen hands to whoever observes it (DataDispatcher). */
open class ObservableData
