/*
 * An empty class with no members; the type itself is all it provides.
 */
package defaults

class DefaultHandler
