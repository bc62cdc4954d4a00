/*
 * One key to migrate and the type it is read and written as.
 */
package prefsmigration

data class PreferenceField(val key: String, val type: PreferenceType)
