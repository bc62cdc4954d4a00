/*
 * Holds the string parsers apart from the general list of parsers.
 */
package parsing

class ParserRegistry {
    val stringParsers: MutableList<TypeParser> = ArrayList()
    val parsers: MutableList<Any> = ArrayList()
}
