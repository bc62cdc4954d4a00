package theme

/** The keys of the CMS theme colours. */
enum class ThemeColorKey { generalTagTextColor, regularColor }
