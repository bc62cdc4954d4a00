/*
 * Holds the member data form's state: a mode fixed at construction, one load of the member's data,
 * and its saves. Both requests go through call, which raises loadingState, runs the request and
 * lowers loadingState on success or error; only an answer reaches the handler. A load fills State,
 * the stored member flags, the LiveData fields and then loaded. A save either stores the member
 * flag and posts saveResult, or publishes the field errors.
 */
package brivanor.setting

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.SubCategoryItem
import com.torlanix.R
import com.torlanix.brivanor.BrivaNorType
import com.torlanix.data.model.apiresponse.ReturnCode
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import config.AppSession
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import k8.MemberRegisterType
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rxutil.RxHelper
import t3.MustFillPageInfo
import t3.RegistrationSettingMember

/** The member data form's state: the mode, the member's data from the shop, loading and saving. */
class BrivaNorSettingViewModel(mustFillPageInfo: MustFillPageInfo?) : ViewModel() {
    val repository = MemberSettingRepository()
    /**
     * The mode is fixed here and a MustFillPageInfo wins: one given while is_vip_member is already
     * stored still yields RegisterMustFill. Without one, the stored flag picks Edit, else
     * Register.
     */
    private val state = State(
        mustFillPageInfo,
        when {
            mustFillPageInfo != null -> MemberRegisterType.RegisterMustFill
            repository.isVipMember() -> MemberRegisterType.Edit
            else -> MemberRegisterType.Register
        }
    )
    val loginButtonStatus = MutableLiveData<Boolean>()
    val locationMemberStatus = MutableLiveData<String?>()
    val loadingState = MutableLiveData<Boolean>()
    val inviteCodeInfo = MutableLiveData<String?>()
    val saveResult = MutableLiveData<String>()

    /** The member's data once loaded, then the server's field errors (column to message) of each refused save. */
    val loaded: BehaviorSubject<VipMemberInfo> = BehaviorSubject.create()
    /**
     * A PublishSubject replays nothing, so a subscriber sees only refusals made after it
     * subscribes. loaded, a BehaviorSubject, hands a late subscriber the data already loaded.
     */
    val fieldErrors: PublishSubject<Map<String, String>> = PublishSubject.create()
    /**
     * onCleared clears these subscriptions, so no answer reaches the LiveData fields afterwards.
     */
    private val disposables = CompositeDisposable()

    fun getSettingState() = state

    fun isLocationMemberEnabled() = AppSession.appContext.resources.getBoolean(R.bool.location_member_enabled)

    /**
     * False until the data is loaded, and also when the server's hasLoginButton is false.
     */
    fun setHasLoginButtonStatus() {
        loginButtonStatus.value = state.vipMemberInfo?.hasLoginButton == true
    }

    /** Loads the member's data once. */
    fun setFields() {
        // loadingState is shared with submitMemberData, so a load is skipped while a save runs. A
        // failed or empty load leaves loaded without a value, so the next call tries again.
        if (loaded.hasValue() || loadingState.value == true) return
        call(repository.service.getMemberSetting(AppSession.shopId(), repository.token())) {
            val info = it.Data ?: return@call
            state.vipMemberInfo = info
            repository.remember(info)
            setHasLoginButtonStatus()
            locationMemberStatus.value = info.locationMemberText
            // told once: a later view's observer gets null
            inviteCodeInfo.value = info.inviteCodeInfo
            inviteCodeInfo.value = null
            // Emitted last, so a subscriber finds every LiveData field above already set.
            loaded.onNext(info)
        }
    }

    fun submitMemberData(postData: Map<String, String>, optIn: Boolean) =
        call(repository.service.updateMemberSetting(AppSession.shopId(), repository.token(), optIn, postData)) {
            // Only this return code counts as success; any other code publishes the answer's field
            // errors instead.
            if (it.ReturnCode == "API0001") {
                // Marks the data as a member's, so remember stores is_vip_member true and the next
                // view model starts in Edit mode.
                state.vipMemberInfo?.isVipMember = true
                repository.remember(state.vipMemberInfo!!)
                saveResult.value = it.Message
            } else {
                // Null Data gives an empty map, and a repeated Column keeps its last message: two
                // errors on Email leave only the second.
                fieldErrors.onNext(it.Data.orEmpty().associate { e -> e.Column to e.Message })
            }
        }

    private fun <T> call(request: Flowable<T>, onResult: (T) -> Unit) {
        loadingState.value = true
        disposables.add(RxHelper.applySchedulers(request).subscribe({
            loadingState.value = false
            onResult(it)
        }, { loadingState.value = false }))
    }

    override fun onCleared() = disposables.clear()

    class State(val mustFillPageInfo: MustFillPageInfo?, val registerType: MemberRegisterType) {
        private val res = AppSession.appContext.resources
        val isScreenshotAlertEnabled = res.getBoolean(R.bool.member_setting_screenshot_alert)
        val showHeader = res.getBoolean(R.bool.member_setting_header)
        var vipMemberInfo: VipMemberInfo? = null
        // Picks the BrivaNorType whose name equals memberStatus exactly. No data, a null status or
        // a name matching no entry gives Normal.
        val brivaNorType get() = BrivaNorType.entries.firstOrNull { it.name == vipMemberInfo?.memberStatus } ?: BrivaNorType.Normal
        val isProtectMemberInfo get() = vipMemberInfo?.isProtectMemberInfo == true
    }
}

/**
 * Every request yields a BrivaNorSettingViewModel carrying the given MustFillPageInfo, cast to the
 * requested type.
 */
class BrivaNorSettingViewModelFactory(private val mustFillPageInfo: MustFillPageInfo?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = BrivaNorSettingViewModel(mustFillPageInfo) as T
}

/** The shop's member data service and what the app keeps of the member. */
class MemberSettingRepository {
    val service: MemberSettingService = ApiClients.retrofit(AppSession.shopApiHost()).create(MemberSettingService::class.java)
    val dataSaver = MemberZoneDataSaver()
    private val member = AppSession.appContext.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE)

    fun token() = SubCategoryItem().getAccessToken()

    fun isVipMember() = member.getBoolean("is_vip_member", false)

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so isVipMember
     * sees the new flag right away.
     */
    fun remember(info: VipMemberInfo) =
        member.edit().putBoolean("is_vip_member", info.isVipMember).putLong("member_card_id", info.memberCardId).apply()
}

class MemberZoneDataSaver {
    fun getPreferences() = AppSession.appContext.getSharedPreferences("com.torlanix.brivanor.v2.memberzonedatasaver", Context.MODE_PRIVATE)

    /**
     * True when the key was never written.
     */
    fun shouldShowOpenFlowCheck() = getPreferences().getBoolean("com.torlanix.brivanor.v2.memberzonedatasaver.openflowcheckmemberinfo", true)
}

interface MemberSettingService {
    @GET("webapi/MemberSetting/GetMemberSetting")
    fun getMemberSetting(@Query("shopId") shopId: Int, @Query("token") token: String): Flowable<Answer<VipMemberInfo>>

    @POST("webapi/MemberSetting/UpdateMemberSetting")
    fun updateMemberSetting(
        @Query("shopId") shopId: Int, @Query("token") token: String, @Query("optIn") optIn: Boolean, @Body data: Map<String, String>
    ): Flowable<Answer<List<FieldError>>>

    @POST("webapi/MemberSetting/BindLocationMember")
    fun bindLocationMember(
        @Query("shopId") shopId: Int, @Query("token") token: String, @Query("memberCardId") memberCardId: Long, @Query("cellPhone") cellPhone: String
    ): Flowable<ReturnCode>
}

/** The member's data form: status, zone type, registration settings and fields. */
class VipMemberInfo {
    /**
     * These defaults stand until the answer is parsed: false, zero, null and an empty field list.
     */
    var isVipMember = false
    var memberStatus: String? = null
    var memberCardId = 0L
    var isProtectMemberInfo = false
    var hasLoginButton = false
    var locationMemberText: String? = null
    var inviteCodeInfo: String? = null
    var registrationSettingMember: RegistrationSettingMember? = null
    var fields: List<VipMemberItemCommon> = emptyList()
}

class FieldError {
    var Column = ""
    var Message = ""
}
