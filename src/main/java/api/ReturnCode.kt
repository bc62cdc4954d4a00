/*
 * Maps a return-code string to its constant by exact name; an unknown or null code gives null.
 */
package api

/** The shop API's return codes: API0001 is success. */
enum class ReturnCode {
    API0001, API0002, API2001, API2002;

    companion object {
        @JvmStatic
        fun from(code: String?) = entries.firstOrNull { it.name == code }
    }
}
