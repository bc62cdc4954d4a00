package y

/** A GraphQL operation: its document; a_2 is its data, b its variables. */
interface l_2 {
    fun queryDocument(): String

    interface a_2

    interface b {
        fun valueMap(): Map<String, Any?>
    }
}
