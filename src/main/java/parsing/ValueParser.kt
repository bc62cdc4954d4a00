/*
 * Wraps one KClass as its target and shows its simple name in toString.
 */
package parsing

import kotlin.reflect.KClass

/** The parser of one plain route argument type. */
class ValueParser(private val type: KClass<*>) : TypeParser {
    override fun targetClass(): KClass<*> = type

    override fun toString(): String = "ValueParser(${type.simpleName})"
}
