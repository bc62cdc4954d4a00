/*
 * The value types a migrated preference field can be copied as.
 */
package prefsmigration

enum class PreferenceType {
    String,
    Long,
}
