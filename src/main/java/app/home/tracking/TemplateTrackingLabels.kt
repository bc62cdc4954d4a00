/*
 * Adds a prefix to the lowercased type; a null type gives "sp_null" or "old_null".
 */
package app.home.tracking

/** The analytics labels of a home template type. */
object TemplateTrackingLabels {
    @JvmStatic fun getGaLabel(type: String?) = "sp_" + type?.lowercase()
    @JvmStatic fun getFaLabel(type: String?) = "old_" + type?.lowercase()
}
