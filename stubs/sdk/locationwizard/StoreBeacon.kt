// Stand-in for the in-store location wizard's bluetooth part (no bluetooth device here): the store
// whose counter device the phone is paired with, set by whoever plays the store (0: none).
package locationwizard

object StoreBeacon {
    @JvmStatic var pairedLocationId = 0
}
