package info

/** Builds an info section around the content given to it. */
class InfoBuilder {
    var content: Any? = null
        private set

    fun content(value: Any) {
        content = value
    }
}
