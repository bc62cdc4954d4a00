/*
 * Builds an EventBus with this subscriber exception logging setting and installs it as the
 * default. Set the flag before installing, because a later change reaches no bus.
 */
package busconfig

import de.greenrobot.event.EventBus

/**
 * Options of the app's default event bus.
 */
class BusOptions {
    var logSubscriberExceptions: Boolean = true

    /**
     * Sets the default EventBus with these options; throws EventBusException if a default
     * instance already exists.
     */
    fun installDefaultEventBus(): EventBus =
        EventBus.builder().logSubscriberExceptions(logSubscriberExceptions).installDefaultEventBus()
}
