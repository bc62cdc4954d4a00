/*
 * from matches names ignoring case, so "legacy" gives LEGACY. A null or unknown name gives LATEST.
 */
package config

/**
 * The kind of shop the app is built for; it picks the home template (LATEST reads theme_json,
 * the others theme_json_old).
 */
enum class ShopTypes {
    LATEST,
    LEGACY;

    companion object {
        fun from(name: String?): ShopTypes = values().firstOrNull { it.name.equals(name, true) } ?: LATEST
    }
}
