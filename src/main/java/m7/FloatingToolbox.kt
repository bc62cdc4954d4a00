/*
 * Fetches the toolbox setting as a Flowable, and keeps a pin-tapped flag that every repository
 * instance shares.
 */
package m7

import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import n7.ToolboxSetting
import retrofit2.http.GET
import retrofit2.http.Path
import java.io.IOException

/** The shop's floating toolbox setting, from the API2 server. */
class BffSource(private val shopId: Int) {
    interface Service {
        @GET("webapi/FloatingToolbox/GetSetting/{shopId}")
        fun setting(@Path("shopId") shopId: Int): Flowable<Answer<ToolboxSetting>>
    }

    /**
     * Builds the service on each call and subscribes on the IO scheduler; an answer with a null
     * Data becomes an IOException carrying the server's Message, delivered as the stream's error.
     */
    fun load(): Flowable<ToolboxSetting> = ApiClients.retrofit(config.AppSession.api2Host()).create(Service::class.java)
        .setting(shopId).subscribeOn(Schedulers.io()).map { it.Data ?: throw IOException(it.Message) }
}

/** Whether the pin was tapped in this run of the app (it pulses until then). */
class FloatingToolboxRepository {
    /**
     * Reads and writes the companion's flag, so every instance sees the same value until the
     * process ends.
     */
    var pinClicked: Boolean
        get() = clicked
        set(value) {
            clicked = value
        }

    private companion object {
        var clicked = false
    }
}
