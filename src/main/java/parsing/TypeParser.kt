/*
 * Only the target type is declared; implementers report the class they produce.
 */
package parsing

import kotlin.reflect.KClass

/** Turns a route argument given as text into a value of targetClass. */
interface TypeParser {
    fun targetClass(): KClass<*>
}
