/*
 * Sends a GraphQL query as one JSON POST and parses the reply. prepareCall only builds a Callable,
 * and nothing is sent until call runs. execute then blocks, so the call must run off the main
 * thread. The reply's data is parsed into the query's dataType and wrapped by wrapData, together
 * with any error messages.
 */
package x

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.concurrent.Callable
import y.GraphQlOperation
import y.GraphQlQuery
import y.GraphQlResponse

/** A GraphQL request client posting to one server URL. */
class GraphQlClient(private val serverUrl: String, private val httpClient: OkHttpClient) {
    private val gson = Gson()

    fun <T> prepareCall(request: GraphQlQuery<out GraphQlOperation.Data, T, out GraphQlOperation.Variables>): Callable<GraphQlResponse<T>> = Callable {
        // The body is an object with query set to the document and variables set to the value map.
        val body = gson.toJson(mapOf("query" to request.queryDocument(), "variables" to request.variables().valueMap()))
        val call = httpClient.newCall(
            Request.Builder().url(serverUrl).post(RequestBody.create(MediaType.get("application/json"), body)).build()
        )
        // use closes the response and its body on every path, including the exception for a status
        // outside 2xx.
        call.execute().use { response ->
            if (!response.isSuccessful) throw IOException("GraphQL request failed: HTTP ${response.code()}")
            val json = gson.fromJson(response.body()!!.string(), JsonObject::class.java)
            // Errors and data may both be present; a reply with no errors array gives an empty
            // list.
            val errors = json.getAsJsonArray("errors")?.map { it.asJsonObject.get("message").asString } ?: emptyList()
            // Data that is missing, null or not an object reaches wrapData as null.
            val data = json.get("data")?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, request.dataType()) }
            GraphQlResponse(request.wrapData(data), errors)
        }
    }
}
