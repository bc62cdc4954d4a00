package com.torlanix.router

import androidx.core.os.bundleOf
import app.coupon.store.StoreCouponActivity
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.module.coupon.ui.detail.CouponDetailActivity
import com.torlanix.module.coupon.ui.list.CouponListActivity
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.module.tradesorder.MyTradesOrderActivity
import com.torlanix.nineyirouter.RouteEntry
import ih.CouponNavigator
import nyrouter.RouterAtlas

/**
 * The app's own routes; their activities live in the app package.
 */
class AppRouteAtlas(private val packageName: String) : RouterAtlas {
    override fun routeEntries(): List<RouteEntry> = listOf(
        RouteEntry(destinations.RouteDestinations.MAIN, Class.forName("$packageName.MainActivity")),
        RouteEntry("com.torlanix.base.router.args.NotifyTabFragment", com.torlanix.notify.NotifyTabFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.NotifySettingsFragment", notify.settings.NotifySettingsFragment::class.java),
        RouteEntry(CouponNavigator.LIST, CouponListActivity::class.java),
        RouteEntry(CouponNavigator.DETAIL, CouponDetailActivity::class.java),
        RouteEntry(CouponNavigator.STORE, StoreCouponActivity::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneRewardPoint", com.torlanix.reward.RewardPointTabFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneCouponPointExchange", CouponListActivity::class.java),
        RouteEntry(destinations.RouteDestinations.SHOPPING_CART, ShoppingCartActivity::class.java),
        RouteEntry("com.torlanix.base.router.args.MyTradesOrder", MyTradesOrderActivity::class.java),
        RouteEntry("com.torlanix.base.router.args.BrivaNorFragmentV3", BrivaNorFragmentV3::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneConsumeRecord", com.torlanix.brivanor.BrivanorConsumeRecordFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneMemberRight", com.torlanix.brivanor.BrivanorMemberRightFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneChangePassword", com.torlanix.brivanor.MemberzonChangePasswordFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneVipMemberCode", com.torlanix.brivanor.barcode.membarcode.MemberBarCodeDialogFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneEmployeeReferralCodeInfo", com.torlanix.referee.EmployeeReferralCodePopup::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneShopQA", com.torlanix.shopinformation.ShopInformationTabFragment::class.java),
        // the member zone's pages of the shop's site
        site("MemberZoneInvoice", "/v2/member/invoice"),
        site("MemberZoneEInvoiceCarrier", "/v2/member/einvoicecarrier"),
        site("MemberZoneLocationBook", "/v2/member/addressbook"),
        site("MemberZoneCreditCardCommon", "/v2/member/creditcard"),
        site("MemberZoneQuestion", "/v2/member/question"),
        site("MemberZoneDeleteAccountEntry", "/v2/member/deleteaccount"),
        site("MemberZoneVipMemberDisplayLink", "/v2/member/viplink"),
        site("MemberZoneCosmedVipMemberDisplayLink", "/v2/member/viplink"),
        site("MemberZoneVipMemberOtherInfo", "/v2/member/otherinfo"),
        site("MemberZoneOpenCard", "/v2/member/opencardgift"),
        site("MemberZoneNonVIPOpenCard", "/v2/member/opencardgift"),
        site("MemberZoneBirthday", "/v2/member/birthdaygift"),
        site("MemberZoneRegularOrder", "/v2/member/regularorder"),
        site("StampPointPageWebFragment", "/v2/member/stamppoint"),
        RouteEntry("com.torlanix.base.router.args.MemberZoneFavoriteStorePicker", com.torlanix.o2oshop.newlocation.O2OLocationListFragment::class.java),
        site("MemberZoneFavoriteStore", "/v2/location/{locationId}"),
        site("CateringReservationDetail", "/v2/catering/reservation?serviceType={serviceType}&brandId={brandId}&storeId={storeId}"),
        RouteEntry("com.torlanix.base.router.args.MemberZoneLogout", session.LogoutActivity::class.java),
        RouteEntry("com.torlanix.base.router.args.InviteCodeRecordFragment", com.torlanix.invitecode.record.InviteCodeRecordFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.LocationRefereeListFragment", com.torlanix.settings.referee.RefereeActivity::class.java),
        RouteEntry("com.torlanix.base.router.args.O2OLocationListFragment", com.torlanix.o2oshop.newlocation.O2OLocationListFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.ShopInformationTabFragment", com.torlanix.shopinformation.ShopInformationTabFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.LicensesFragment", com.torlanix.settings.licenses.LicensesFragment::class.java),
        RouteEntry(router.RouteTargets.salePage, com.torlanix.product.ProductPageActivity::class.java),
        // a promotion's page is the shop's web page of that activity
        RouteEntry(router.RouteTargets.promotion, com.torlanix.web.PxWebViewActivityPageFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZonePromotion", com.torlanix.web.PxWebViewActivityPageFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZonePromotionList", promotionlist.PromotionListFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneMemberCardManager", com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment::class.java),
        RouteEntry(com.torlanix.brivanor.v3.cardmanager.MemberCardManagerFragment.BIND_ROUTE, com.torlanix.brivanor.v3.cardmanager.MemberBindCardActivity::class.java),
        // the member card privacy policy is the shop's web page (argument "url")
        RouteEntry("com.torlanix.base.router.args.MemberCardPrivacyPolicy", com.torlanix.product.deliverypayment.PayPromotionWebViewFragment::class.java),
        RouteEntry(router.NyRouterPath.category, com.torlanix.category.SalePageListFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.IxroRixFragment", com.torlanix.ixrorix.IxroRixFragment::class.java),
        RouteEntry(routes.LoyaltyPointRoute.path, com.torlanix.brivanor.v2.loyaltypoint.JaltaDexFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneLevelDescription", com.torlanix.brivanor.v2.level.MemberLevelFragment::class.java),
        // the trade detail is the shop's web page
        RouteEntry("com.torlanix.base.router.args.MyTradesDetailV2", com.torlanix.web.WebViewWithControlsFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.BrivaNorSettingActivity", com.torlanix.brivanor.membersetting.BrivaNorSettingActivity::class.java),
        RouteEntry("com.torlanix.base.router.args.MemberZoneMemberInfo", com.torlanix.brivanor.membersetting.BrivaNorSettingActivity::class.java),
        RouteEntry(router.Routes.search, com.torlanix.search.SearchPageFragment::class.java),
        RouteEntry("com.torlanix.base.router.args.TraceListTabFragment", com.torlanix.trace.pager.TraceListTabFragment::class.java),
        RouteEntry(route.MenuRoute.path, com.torlanix.sidebar.SideMenuFragment::class.java),
        RouteEntry(router.Routes.web, com.torlanix.product.deliverypayment.PayPromotionWebViewFragment::class.java),
    )

    /** Route ...args.[name]: the shop site's [page] (each {name} in it the route's argument of that name) in the app's web page. */
    private fun site(name: String, page: String) =
        RouteEntry("com.torlanix.base.router.args.$name", com.torlanix.web.WebViewWithControlsFragment::class.java, bundleOf("com.torlanix.extra.url" to page))
}
