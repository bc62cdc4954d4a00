/*
 * Retrofit endpoints for loyalty points and the models they return, each wrapped in an Answer.
 * Every call needs the shop id and the member's access token, and a card's code selects that card
 * in the later calls.
 */
package jaltadex

import com.torlanix.data.model.brivanor.LoyaltyPointInfo
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.module.shoppingcart.data.Answer
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query
import java.math.BigDecimal

/** The signed-in member's loyalty point cards, and each card's points and transactions. */
interface LoyaltyPointService {
    @GET("webapi/LoyaltyPoint/GetMemberCards")
    fun getMemberCards(@Query("shopId") shopId: Int, @Query("accessToken") accessToken: String): Flowable<Answer<List<MemberCard>>>

    @GET("webapi/LoyaltyPoint/GetLoyaltyPoint")
    fun getLoyaltyPoint(@Query("shopId") shopId: Int, @Query("accessToken") accessToken: String, @Query("cardCode") cardCode: String): Flowable<Answer<LoyaltyPointSummary>>

    /**
     * startIndex counts from zero into the card's transactions and count caps the page size; the
     * presenter passes loaded and 10.
     */
    @GET("webapi/LoyaltyPoint/GetTransactions")
    fun getTransactions(
        @Query("shopId") shopId: Int, @Query("accessToken") accessToken: String, @Query("cardCode") cardCode: String,
        @Query("startIndex") startIndex: Int, @Query("count") count: Int
    ): Flowable<Answer<TransactionPage>>
}

/**
 * code is the cardCode that the other two calls take; the strings start empty rather than null.
 */
class MemberCard {
    var code = ""
    var title = ""
    var subtitle = ""
    var imageUrl = ""
}

/** A card's points: in all, those expiring first and when (null: none to expire), those still valid. */
class LoyaltyPointSummary {
    var totalPoint: BigDecimal = BigDecimal.ZERO
    var earliestExpirePoint: BigDecimal? = null
    var earliestExpireDate: TorlanixDate? = null
    var couponExchange = false
    var validPoints = emptyList<LoyaltyPointInfo>()
}

/** A page of a card's transactions, newest first, and how many there are in all. */
class TransactionPage {
    var totalCount = 0
    var list = emptyList<TransactionInfoWrapper>()
}
