/*
 * Creates the member zone service on the shop API host, and reads the access token afresh each
 * time accessToken is read.
 */
package om

import android.content.Context
import app.SubCategoryItem
import com.torlanix.retrofit.ApiClients
import config.AppSession

/** The member zone's shop API, for the signed-in member (accessToken). */
class ApiClient(context: Context?) {
    val memberZone: MemberZoneService = ApiClients.retrofit(AppSession.shopApiHost()).create(MemberZoneService::class.java)

    val accessToken get() = SubCategoryItem().getAccessToken()
}
