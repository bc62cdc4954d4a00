/*
 * The lookup ignores case, so "TW" and "tw" both give Tw. getType is the same lookup.
 */
package h2

/** The country of the shop's member zone, by country code; null for another one. */
enum class BrivaNorType {
    Tw, Hk, My;

    companion object {
        @JvmStatic fun from(code: String?) = entries.firstOrNull { it.name.equals(code, true) }
        @JvmStatic fun getType(code: String?) = from(code)
    }
}
