/*
 * Three heading levels, each carrying its own name as its value string.
 */
package com.torlanix.cms

enum class HeadingType(val value: String) { H1("H1"), H2("H2"), H3("H3") }
