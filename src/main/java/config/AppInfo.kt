/*
 * Collects the shared Gson instance and HostConfig so callers can reach both from one object.
 */
package config

object AppInfo {
    val gson = json.GsonHolder.gson
    val settings = HostConfig
}
