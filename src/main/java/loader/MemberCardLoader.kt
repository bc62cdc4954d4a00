/*
 * Fetches the shop's card details from the shop API and merges them, matched by level, into the
 * caller's card list. loadMemberCards shows an optional dialog, runs the request in the given
 * lifecycle scope, then dismisses the dialog before handing the merged list to the callback.
 */
package loader

import android.app.ProgressDialog
import androidx.lifecycle.LifecycleCoroutineScope
import app.context.AppContextHolder
import com.torlanix.brivanor.v2.level.MemberLevelFragment.MemberCardItem
import com.torlanix.data.model.brivanor.MemberCardInfo
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import config.AppSession
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's member card levels: each one's picture and description (HTML). */
interface MemberCardService {
    /**
     * Sends the shop id as the shopId query parameter.
     */
    @GET("webapi/CRMShopMemberCard/GetMemberCardDetails")
    suspend fun getMemberCardDetails(@Query("shopId") shopId: Int): Answer<List<MemberCardDetail>>
}

/**
 * Level is the key each card of the caller's list is matched on.
 */
class MemberCardDetail {
    var Level = 0
    var Description: String? = null
    var ImageUrl: String? = null
}

/**
 * Loads the pictures and descriptions of [memberCardInfoList]'s cards from the shop, then gives
 * [onComplete] the cards with theirs, or null if the shop didn't give them; a loading dialog shows
 * meanwhile unless [isHideLoadingView].
 */
@Suppress("DEPRECATION")
fun loadMemberCards(
    lifecycleScope: LifecycleCoroutineScope,
    isHideLoadingView: Boolean,
    memberCardInfoList: List<MemberCardInfo>?,
    onComplete: (List<MemberCardItem>?) -> Unit
) {
    // No dialog is shown when no activity is held, and the load still runs.
    val loading = if (isHideLoadingView) null else AppContextHolder.activity?.let { ProgressDialog.show(it, null, null) }
    lifecycleScope.launch {
        // Any thrown error, or a ReturnCode other than API0001, leaves details null.
        val details = runCatching {
            ApiClients.retrofit(AppSession.shopApiHost()).create(MemberCardService::class.java).getMemberCardDetails(AppSession.shopId())
        }.getOrNull()?.takeIf { it.ReturnCode == "API0001" }?.Data
        // Dismissed before the callback runs, whether or not details came.
        loading?.dismiss()
        // A null details gives the callback null even for a non-empty list; a null list with
        // details gives an empty list.
        onComplete(details?.let {
            memberCardInfoList.orEmpty().map { info ->
                val detail = it.find { candidate -> candidate.Level == info.Level }
                // Writes the picture onto the caller's own MemberCardInfo objects; a card with no
                // matching level gets a null picture and a null description.
                info.ImageUrl = detail?.ImageUrl
                MemberCardItem(info, false, detail?.Description)
            }
        })
    }
}
