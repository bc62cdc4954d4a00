/*
 * Parses with the shared Gson and turns a syntax failure into an IllegalArgumentException that
 * keeps the cause; other exceptions pass through unchanged.
 */
package t3

import com.google.gson.JsonSyntaxException
import json.GsonHolder

object JsonParser {
    /** [json] as a [type]; [name] and [raw] name the value in the error when it does not parse. */
    fun <T> fromJson(json: String, name: String, raw: String, type: Class<T>): T = try {
        GsonHolder.gson.fromJson(json, type)
    } catch (e: JsonSyntaxException) {
        throw IllegalArgumentException("Bad $name: $raw", e)
    }
}
