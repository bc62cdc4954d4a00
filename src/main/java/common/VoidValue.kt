package common

/** The value of a callback that returns nothing. */
object VoidValue
