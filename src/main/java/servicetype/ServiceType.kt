/*
 * Names the store services; each constant's value equals its own name, e.g. "PartialPickup".
 */
package servicetype

/** A store service: ordinary delivery, picking up part of an order, or not known; value is its API name. */
enum class ServiceType {
    Normal, PartialPickup, Unknown;

    val value get() = name
}
