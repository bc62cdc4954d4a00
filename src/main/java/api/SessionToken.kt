/*
 * Reads the access token from the member preferences on each call, and builds the reward point
 * service on the shop API host.
 */
package api

import app.SubCategoryItem
import com.torlanix.retrofit.ApiClients
import config.AppSession

/** The signed-in member's access token, and the shop API services that send it. */
object SessionToken {
    fun token() = SubCategoryItem().getAccessToken()

    @JvmStatic
    fun getKeyLocationWizardMemberInfoService(): RewardPointService =
        ApiClients.retrofit(AppSession.shopApiHost()).create(RewardPointService::class.java)
}
