/*
 * Reads a price string as a Double, giving null for null input or for non-numeric text such as
 * "abc".
 */
package priceformat

object PriceParser {
    fun parse(price: String?) = price?.toDoubleOrNull()
}
