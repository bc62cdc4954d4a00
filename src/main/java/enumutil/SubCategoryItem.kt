/*
 * A generic enum lookup. An empty values array throws at the fallback index.
 */
package enumutil

object SubCategoryItem {
    /** The constant of [values] named [name] (any case), else the first. */
    @JvmStatic
    fun <E : Enum<E>> parse(name: String?, values: Array<E>): E = values.firstOrNull { it.name.equals(name, true) } ?: values[0]
}
