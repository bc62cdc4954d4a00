/*
 * Exposes the app's shared Gson from Dependencies as a static Java field.
 */
package json

object GsonHolder {
    @JvmField val gson = di.Dependencies.gson
}
