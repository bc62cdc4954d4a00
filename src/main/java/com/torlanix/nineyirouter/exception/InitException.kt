/*
 * An unchecked exception that adds nothing to RuntimeException beyond its message.
 */
package com.torlanix.nineyirouter.exception

class InitException(message: String) : RuntimeException(message)
