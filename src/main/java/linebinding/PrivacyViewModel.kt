/*
 * Loads the privacy page and posts the member's consent. The repository builds a Retrofit service
 * on the shop's web host, and the view model runs its calls on RxHelper's schedulers, publishes
 * results through LiveData and drops its subscriptions when cleared.
 */
package linebinding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.SubCategoryItem
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.retrofit.ApiClients
import config.AppSession
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import rxutil.RxHelper

/** The privacy terms (the shop's page at [privacyLink]) and the member's consent, for LINE binding. */
class PrivacyRepository(private val privacyLink: String) {
    private val service = ApiClients.retrofit(AppSession.webHost()).create(Service::class.java)

    /**
     * Sends lineBinding as a query parameter on the shop's privacy page request.
     */
    fun html(lineBinding: Boolean) = service.html(privacyLink, lineBinding)

    /**
     * Reads the access token and the shop id at call time and posts them as form fields together
     * with the choice.
     */
    fun confirm(agree: Boolean) = service.consent(SubCategoryItem().getAccessToken(), AppSession.shopId(), agree)

    interface Service {
        @GET
        fun html(@Url url: String, @Query("lineBinding") lineBinding: Boolean): Flowable<String>

        @FormUrlEncoded
        @POST("webapi/LineBinding/PrivacyConsent")
        fun consent(@Field("accessToken") accessToken: String, @Field("shopId") shopId: Int, @Field("isAgree") agree: Boolean): Flowable<ReturnCode>
    }
}

class PrivacyViewModel(private val repository: PrivacyRepository) : ViewModel() {
    val resultEvent = MutableLiveData<String>()
    val successEvent = MutableLiveData<Boolean>()
    private val disposables = CompositeDisposable()

    fun loadHtml(lineBinding: Boolean) {
        // The page body goes to resultEvent; a failure is only logged, so resultEvent keeps its
        // last value.
        disposables.add(RxHelper.applySchedulers(repository.html(lineBinding)).subscribe(resultEvent::setValue, Logger::log))
    }

    /** Sends the consent; successEvent tells whether the shop took it. */
    fun confirmedPrivacy(agree: Boolean) {
        // True only for return code API0001; other codes and stream errors give false.
        disposables.add(RxHelper.applySchedulers(repository.confirm(agree)).subscribe({ successEvent.value = it.ReturnCode == "API0001" }, { successEvent.value = false }))
    }

    /**
     * Stops pending calls once the owner is gone, so no result arrives after clearing.
     */
    override fun onCleared() = disposables.clear()
}

class PrivacyViewModelProvider(private val repository: PrivacyRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = PrivacyViewModel(repository) as T
}
