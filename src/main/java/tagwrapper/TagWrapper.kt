/*
 * Marker types for tag rows that differ only in their type parameter.
 */
package tagwrapper

/** A row of a promotion's tag, holding its data. */
interface TagWrapper<T>

open class TagWrapperItem : TagWrapper<Any?>

/** The placeholder row of a tag with no rows. */
class DefaultWrapper : TagWrapper<Unit>
