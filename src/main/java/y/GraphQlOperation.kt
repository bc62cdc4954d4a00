/*
 * GraphQlClient sends queryDocument as the query and valueMap as the variables; Data only marks
 * the types that results are parsed into.
 */
package y

/** A GraphQL operation: its document, its data and its variables. */
interface GraphQlOperation {
    fun queryDocument(): String

    interface Data

    interface Variables {
        fun valueMap(): Map<String, Any?>
    }
}
