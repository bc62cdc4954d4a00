/*
 * Static facade over one shared instance that holds REST service interfaces and four GraphQL
 * clients in public fields. Nothing in this class assigns them, so they must be set before any
 * method is called. Most REST methods forward their arguments to one service and compose the
 * returned Flowable with a new ApiTransformer. The recommend-sale-page call instead builds a query
 * map and wraps its result with FlowableHelper. The two GraphQL methods choose a client on each
 * call from a settings flag and a null check. They fall back to a backup client and finally to an
 * empty Flowable.
 */
package com.torlanix.retrofit;

import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.cytero.CyteRoIncludeDetail;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.LoginThirdPartyReturnCode;
import com.torlanix.data.model.notify.NotifyProfileInputData;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.CyteRoService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import config.ApiClientSettings;

import flowable.FlowableHelper;

import rx.ApiTransformer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.http.Query;

import y.GraphQlOperation;
import y.GraphQlQuery;
import y.GraphQlResponse;

@Deprecated
public class TorlaNixApiClient {

    /**
     * Created eagerly. Every static method reads its service or client through this one instance,
     * so these fields act as process-wide state.
     */
    public static final TorlaNixApiClient instance = new TorlaNixApiClient();

    /**
     * Services are dereferenced without null checks, so a REST method called before its service is
     * assigned throws NullPointerException.
     */
    public TrackService trackService;
    public WebApiService webApiService;
    public Api2Service api2Service;
    public LoginApiService loginApiService;
    public CyteRoService cyteRoService;
    public CdnService cdnService;
    public CmsService cmsService;

    /**
     * The primary and backup pair serve requestWithPrimaryOrBackup, and the Alt pair serves only
     * requestWithSecondaryOrBackup. Any of the four may be null, and the selection logic handles
     * that.
     */
    public x.GraphQlClient primaryClient;
    public x.GraphQlClient backupClient;
    public x.GraphQlClient primaryClientAlt;
    public x.GraphQlClient backupClientAlt;

    public static Flowable<LoginReturnCode> createMemberResetPasswordRequest(
            String CountryCode,
            int CountryProfileId,
            String CellPhone,
            int ShopId,
            String NewPassword,
            String SecureToken,
            String VerifyCode) {
        // All seven arguments pass through unchanged and in the same order.
        return instance.loginApiService
                .createTorlaNixMemberResetPasswordRequest(
                        CountryCode,
                        CountryProfileId,
                        CellPhone,
                        ShopId,
                        NewPassword,
                        SecureToken,
                        VerifyCode)
                .compose(new ApiTransformer<>());
    }

    /**
     * promotionId and shoppingCartId are boxed, so callers can pass null, and they are forwarded
     * as they are.
     */
    public static Flowable<PromotionDetail> getPromotionDetailList(int shopId, Integer promotionId, Integer shoppingCartId) {
        return TorlaNixApiClient.instance.webApiService.getPromotionDetailList(shopId, promotionId, shoppingCartId)
                .compose(new ApiTransformer<>());
    }

    public static Flowable<RecommendSalePageListReturnCode> getRecommendSalePageList(RecommendSalePageListValue recommendSalePageListValue) {
        // LinkedHashMap keeps insertion order, so the map iterates the indexed list entries first,
        // then maxCount, orderBy and startIndex.
        Map<String, String> paramMap = new LinkedHashMap<>();
        for (int i = 0; i < recommendSalePageListValue.cidList.size(); i++) {
            // Each list entry becomes an indexed key. For example, the list [12, 34] gives
            // cidList[0]=12 and cidList[1]=34. An empty list adds no keys, and a null list throws
            // before any request is made.
            paramMap.put("cidList" + "[" + i + "]", recommendSalePageListValue.cidList.get(i).toString());
        }
        paramMap.put("maxCount", String.valueOf(recommendSalePageListValue.maxCount));
        // orderby is lower-cased with the default locale. A null orderby throws
        // NullPointerException at this point.
        paramMap.put("orderBy", String.valueOf(recommendSalePageListValue.orderby.toLowerCase()));
        paramMap.put("startIndex", String.valueOf(recommendSalePageListValue.startIndex));

        // shopId goes to the service as its own argument, not inside the map. The result is
        // wrapped by FlowableHelper rather than composed with ApiTransformer.
        return FlowableHelper.wrap(instance.cdnService.getRecommendSalePageList(recommendSalePageListValue.shopId, paramMap));
    }

    public static Flowable<ReturnCode> createThirdpartyMemberRegisterRequest(
            @Query("authSessionToken") String authSessionToken,
            @Query("countryCode") String countryCode,
            @Query("countryProfileId") int countryProfileId,
            @Query("cellPhone") String cellPhone,
            @Query("shopId") int shopId) {
        // Forwards all five values to the login service in the same order.
        return TorlaNixApiClient.instance.loginApiService
                .createThirdpartyMemberRegisterRequest(
                        authSessionToken, countryCode, countryProfileId, cellPhone, shopId)
                .compose(new ApiTransformer<>());
    }

    public static Flowable<String> getShoppingCartRemoveItem(int shoppingCartId,
                                                             int salePageId,
                                                             int skuId,
                                                             int promotionId,
                                                             String priceType,
                                                             int cartIndex) {
        return TorlaNixApiClient.instance.webApiService
                .getShoppingCartRemoveItem(shoppingCartId, salePageId, skuId, promotionId, priceType, cartIndex)
                .compose(new ApiTransformer<>());
    }

    public static Flowable<String> getTraceSalePageInsertItem(int salePageId, int shopId) {
        // Both ids are sent as decimal strings, so 1024 becomes "1024".
        return TorlaNixApiClient.instance.webApiService
                .getTraceSalePageInsertItem(String.valueOf(salePageId), String.valueOf(shopId))
                .compose(new ApiTransformer<>());
    }

    public static Flowable<RefereeInsert> insertAppReferee(String referee,
                                                           int shopid,
                                                           int shopCustomerid,
                                                           Integer cartid,
                                                           boolean checkshopmember) {
        // The last two service arguments are always null from this method. cartid may also be null
        // because it is boxed.
        return TorlaNixApiClient.instance.webApiService
                .insertAppReferee(referee, shopid, shopCustomerid, cartid, checkshopmember, null, null)
                .compose(new ApiTransformer<>());
    }

    public static Flowable<CyteRoIncludeDetail> getCyteRoDetail(@Query("id") long id,
                                                                  long shopid,
                                                                  int customerId) {
        // id and shopid are longs while customerId is an int. All three pass straight through.
        return TorlaNixApiClient.instance.cyteRoService.getCyteRoDetail(id, shopid, customerId)
                .compose(new ApiTransformer<>());
    }

    public static Flowable<LoginThirdPartyReturnCode> getThirdpartyMemberRegisterStatus(@Query("loginId") String loginId, @Query("password") String password, @Query("shopId") int shopId) {
        return instance.loginApiService.getThirdpartyMemberRegisterStatus(loginId, password, shopId)
                .compose(new ApiTransformer<>());
    }

    /**
     * Uses the primary client when it is enabled and set, otherwise the backup client;
     * emits nothing when neither is available.
     */
    public static <T> Flowable<GraphQlResponse<T>> requestWithPrimaryOrBackup(
            GraphQlQuery<? extends GraphQlOperation.Data, T, ? extends GraphQlOperation.Variables> request) {
        // The flag is read on every call, so changing it switches clients for later requests. When
        // the flag is off, the primary client is skipped even if it is set.
        if (ApiClientSettings.INSTANCE.isPrimaryClientEnabled()) {
            x.GraphQlClient primary = instance.primaryClient;
            if (primary != null) {
                // subscribeOn(io) starts the call on an IO thread, and observeOn(mainThread)
                // delivers results on the Android main thread. BUFFER keeps every emitted response
                // when the Observable becomes a Flowable.
                return r0.GraphQlRx.toObservable(primary.prepareCall(request))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .toFlowable(BackpressureStrategy.BUFFER);
            }
        }

        // Reached when the flag is off, or when the flag is on but the primary client is null.
        x.GraphQlClient backup = instance.backupClient;
        if (backup == null) {
            // With no usable client, the Flowable completes at once without emitting, so
            // subscribers get neither a response nor an error.
            return Flowable.empty();
        } else {
            return r0.GraphQlRx.toObservable(backup.prepareCall(request))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .toFlowable(BackpressureStrategy.BUFFER);
        }
    }

    /**
     * Same as {@link #requestWithPrimaryOrBackup} but with the alternative pair of clients.
     */
    public static <T> Flowable<GraphQlResponse<T>> requestWithSecondaryOrBackup(
            GraphQlQuery<? extends GraphQlOperation.Data, T, ? extends GraphQlOperation.Variables> request) {
        // Reads the same flag as the primary pair, so one setting governs both selection methods.
        if (ApiClientSettings.INSTANCE.isPrimaryClientEnabled()) {
            x.GraphQlClient primary = instance.primaryClientAlt;
            if (primary != null) {
                return r0.GraphQlRx.toObservable(primary.prepareCall(request))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .toFlowable(BackpressureStrategy.BUFFER);
            }
        }

        x.GraphQlClient backup = instance.backupClientAlt;
        if (backup == null) {
            return Flowable.empty();
        } else {
            // Same threading and buffering as the primary branch, applied to the Alt backup
            // client.
            return r0.GraphQlRx.toObservable(backup.prepareCall(request))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .toFlowable(BackpressureStrategy.BUFFER);
        }
    }

    public static Flowable<ReturnCode> setAppPushProfileData(NotifyProfileReturnCode notifyProfileData) {
        // Only the push-profile list from the response's Data is copied into a new input object. A
        // null Data or a null argument throws here.
        NotifyProfileInputData notifyProfileInputData = new NotifyProfileInputData();
        notifyProfileInputData.appPushProfileDataEntites = notifyProfileData.Data.APPPushProfileList;
        return instance.webApiService
                .setAPPPushProfileDataV2(notifyProfileInputData)
                .compose(new ApiTransformer<>());
    }
}
