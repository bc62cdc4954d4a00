/*
 * An app-wide holder that starts at Unknown; only updateServiceType can change it.
 */
package tracking

import servicetype.ServiceType

/** The service the member's page steps are tracked under. */
object ServicePageStepTracker {
    var serviceType = ServiceType.Unknown
        private set

    fun updateServiceType(type: ServiceType) {
        serviceType = type
    }
}
