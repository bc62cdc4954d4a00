/*
 * Names for the member zone's row types. The aliases give distinct names to classes that share a
 * simple name, and the item classes carry no data, so only their type tells rows apart.
 */
package zoneitems

import listitem.ListItem

typealias SmallCardItem = app.brivanor.model.MemberCardItem
typealias TradesOrderItem = app.memberdata.DeliveryStatusData
typealias LoyaltyInfoItem = model.MemberCardItem
typealias PromotionItem = model.PromotionDiscountSection

class CommonItem : ListItem
class DashboardItem : ListItem
class HeaderItem : ListItem

/** The spacer that ends the member zone. */
class FooterItem : ListItem
