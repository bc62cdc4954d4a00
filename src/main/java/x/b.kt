package x

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.concurrent.Callable
import y.l_2
import y.n_2
import y.o_2

/** A GraphQL request client posting to one server URL. */
class b(private val serverUrl: String, private val httpClient: OkHttpClient) {
    private val gson = Gson()

    fun <T> b(request: n_2<out l_2.a_2, T, out l_2.b>): Callable<o_2<T>> = Callable {
        val body = gson.toJson(mapOf("query" to request.queryDocument(), "variables" to request.variables().valueMap()))
        val call = httpClient.newCall(
            Request.Builder().url(serverUrl).post(RequestBody.create(MediaType.get("application/json"), body)).build()
        )
        call.execute().use { response ->
            if (!response.isSuccessful) throw IOException("GraphQL request failed: HTTP ${response.code()}")
            val json = gson.fromJson(response.body()!!.string(), JsonObject::class.java)
            val errors = json.getAsJsonArray("errors")?.map { it.asJsonObject.get("message").asString } ?: emptyList()
            val data = json.get("data")?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, request.dataType()) }
            o_2(request.wrapData(data), errors)
        }
    }
}
