/*
 * Declares an empty class with no members, state or behaviour.
 */
package membercard.manager

class StabilityHolder
