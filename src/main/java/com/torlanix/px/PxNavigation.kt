/*
 * Holds the transition kinds used by checkout-step screens.
 */
package com.torlanix.px

class PxNavigation {
    /** How a screen opened from a checkout step comes in. */
    enum class Transition(val value: Int) { Back(1) }
}
