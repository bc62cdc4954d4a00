/*
 * Ranks a parser 0 when it equals one of the given string parsers, else 1, so an ascending sort
 * puts string parsers first.
 */
package parsing

/**
 * Orders the string parsers ahead of all other parsers; the sort is stable, so each group keeps
 * its order.
 */
class ParserComparator(private val stringParsers: List<TypeParser>) : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int =
        rank(first).compareTo(rank(second))

    private fun rank(parser: Any): Int = if (stringParsers.contains(parser)) 0 else 1
}
