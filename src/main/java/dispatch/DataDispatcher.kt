/*
 * Hands observable data to the default EventBus, which is shared by the whole app.
 */
package dispatch

import app.fragment.ObservableData
import de.greenrobot.event.EventBus

object DataDispatcher {
    /** Posts [data] to its subscribers on the EventBus. */
    fun dispatch(data: ObservableData) = EventBus.getDefault().post(data)
}
