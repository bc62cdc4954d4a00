/*
 * Binds one BrivaNorItemData row: a title, an optional notice label beside it, an accessibility
 * description and a click callback. bind first resets the title colour, the title size and the
 * notice text. A when over data.type then picks the title and calls bindNotice with a string
 * resource, a raw text or neither, plus a NoticeStyle. Some types choose their notice from member
 * data: VIP status through isStatusHigherThanBasic or MemberStatusChecker, or the tier end date
 * through DateHelper. Others read session values from AppSession. Taps do nothing until the owner
 * assigns onItemClick.
 */
package app.brivanor

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import com.torlanix.brivanor.BrivaNorType

import app.feature.FeatureType
import app.listdata.BrivaNorData
import app.listdata.BrivaNorItemData
import app.member.MemberStatusChecker
import app.session.AppSession
import app.theme.ThemeHelper
import app.util.DateHelper
import app.viewholder.BaseBrivaNorViewHolder

import app.context.AppContextHolder
import app.context.ColorRes
import app.context.IdRes
import app.context.StringRes

@StabilityInferred(parameters = 0)
class BrivaNorItemViewHolder(itemView: View) : BaseBrivaNorViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(IdRes.brivanor_item_title)

    val noticeView: TextView = itemView.findViewById(IdRes.brivanor_item_notice)

    /**
     * Read only when the row is tapped, not when bind runs, so it can be assigned before or after
     * binding; while it is null a tap does nothing.
     */
    var onItemClick: ((BrivaNorItemData) -> Unit)? = null

    override fun bind(data: BrivaNorData, position: Int) {
        // Data of any other subclass returns at once and leaves every view exactly as the previous
        // bind left it.
        if (data !is BrivaNorItemData) return

        // A new listener is installed on every bind so that it captures the data of the current
        // row rather than the row bound earlier.
        itemView.setOnClickListener {
            onItemClick?.invoke(data)
        }

        // Only the listed types get a description; every other type gets null, which also clears a
        // description left by an earlier bind.
        itemView.contentDescription = when (data.type) {
            BrivaNorItemData.Type.LoyaltyPoint -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_loyalty_point)
            BrivaNorItemData.Type.RewardPoint -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_location_point)
            BrivaNorItemData.Type.CouponPointExchange -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_redeem_point)
            BrivaNorItemData.Type.MemberInfo -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_info)
            BrivaNorItemData.Type.MemberRight -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_right)
            BrivaNorItemData.Type.Invoice -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_invoice)
            BrivaNorItemData.Type.LocationBook -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_receiver)
            BrivaNorItemData.Type.Question -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_question)
            BrivaNorItemData.Type.ShopQA -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_qa)
            BrivaNorItemData.Type.ChangePassword -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_password)
            BrivaNorItemData.Type.Logout -> AppContextHolder.context.getString(StringRes.content_des_member_zone_item_logout)
            else -> null
        }
        // The colour, size and notice text are reset here because some branches below change them
        // (DeleteAccountEntry shrinks the text to 12dip, CosmedVipMemberDisplayLink switches to a
        // link colour). Without the reset, those values would carry over when the same holder is
        // bound to another type.
        titleView.setTextColor(ThemeHelper.getInstance().getItemTitleColor(AppContextHolder.getResources().getColor(ColorRes.cms_color_black_40, null)))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        noticeView.text = ""
        when (data.type) {
            BrivaNorItemData.Type.CreditCardCommon -> {
                titleView.setText(StringRes.brivanor_credit_card_common)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.ShopQA -> {
                titleView.setText(StringRes.shop_information_shopping)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.EInvoiceCarrier -> {
                titleView.setText(StringRes.set_e_invoice_carrier_btn)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.Invoice -> {
                titleView.setText(StringRes.brivanor_invoice_book)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.LocationBook -> {
                titleView.setText(StringRes.brivanor_location_book)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.DeleteAccountEntry -> {
                titleView.setText(StringRes.user_account_deletion_entry_description)
                // The DeleteAccountEntry branch overrides the reset above with the hint colour and
                // a smaller size.
                titleView.setTextColor(ThemeHelper.getInstance().getHintTextColor(AppContextHolder.getResources().getColor(ColorRes.cms_color_black_40, null)))
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.MemberInfo -> {
                val statusTypeDef = data.vipMemberDataRoot?.datum?.vipMember?.statusTypeDef
                // A null status counts as not VIP, so a missing vipMemberDataRoot produces the
                // emphasised "not completed" notice.
                val userIsVipMember = isStatusHigherThanBasic(statusTypeDef)
                if (userIsVipMember) {
                    titleView.setText(StringRes.brivanor_memberdata)
                    bindNotice(this, null, null, NoticeStyle.General)
                } else {
                    titleView.setText(StringRes.brivanor_memberdata)
                    bindNotice(this, StringRes.brivanor_not_completed, null, NoticeStyle.Emphasis)
                }
            }

            BrivaNorItemData.Type.CosmedVipMemberDisplayLink -> {
                val data = data.displayLinkData

                titleView.text = data.displayText
                // Passes cms_color_regularRed into ThemeHelper.getLinkTextColor;
                // VipMemberDisplayLink below keeps the default title colour instead.
                titleView.setTextColor(ThemeHelper.getInstance().getLinkTextColor(itemView.context.getColor(ColorRes.cms_color_regularRed)))
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.VipMemberDisplayLink -> {
                val data = data.displayLinkData

                titleView.text = data.displayText
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.VipMemberOtherInfo -> {
                titleView.setText(StringRes.brivanor_member_other_info)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.NonVIPOpenCard -> {
                val statusTypeDef = data.vipMemberDataRoot?.datum?.vipMember?.statusTypeDef
                // Both the root and the status must pass, so a null root or a status that
                // isVipStatus rejects shows the title without the "new" notice.
                val userIsVipOpenCard = data.vipMemberDataRoot != null && MemberStatusChecker.isVipStatus(statusTypeDef)

                if (userIsVipOpenCard) {
                    titleView.setText(StringRes.brivanor_store_opengift)
                    bindNotice(this, StringRes.brivanor_item_notice_new, null, NoticeStyle.General)
                } else {
                    titleView.setText(StringRes.brivanor_store_opengift)
                    bindNotice(this, null, null, NoticeStyle.General)
                }

            }

            BrivaNorItemData.Type.OpenCard -> {
                titleView.setText(StringRes.brivanor_store_opengift)
                bindNotice(this, StringRes.brivanor_item_notice_new, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.LevelDescription -> {
                titleView.setText(StringRes.brivanor_member_level_description)

                // A null memberTier gives false, so the emphasised "important" notice appears only
                // when there is a tier and DateHelper.isWithinDays accepts its end time with a
                // window of 60.
                val isLevelExpiringSoon = data.memberTier?.let {
                    DateHelper.isWithinDays(it.EndDateTime.timeLong, 60)
                } ?: false
                if (isLevelExpiringSoon) {
                    bindNotice(this, StringRes.brivanor_important, null, NoticeStyle.Emphasis)
                } else {
                    bindNotice(this, null, null, NoticeStyle.General)
                }
            }

            BrivaNorItemData.Type.Birthday -> {
                titleView.setText(StringRes.brivanor_birthday_gift)
                bindNotice(this, StringRes.brivanor_item_notice_new, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.LoyaltyPoint -> {
                titleView.setText(StringRes.brivanor_loyalty_point)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.RegularOrder -> {
                titleView.setText(StringRes.brivanor_regular_order)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.RewardPoint -> {
                titleView.setText(StringRes.brivanor_reward_point_title)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.CouponPointExchange -> {
                titleView.setText(StringRes.brivanor_coupon_point_exchange)
                bindNotice(this, StringRes.brivanor_item_notice_new, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.VipMemberCode -> {
                titleView.setText(StringRes.brivanor_vip_member_code)
                // orEmpty turns a missing code into "" rather than null, so the notice stays
                // visible with empty text and takes the None style at 14dip.
                bindNotice(this, null, data.vipMemberDataRoot?.datum?.vipMemberCode.orEmpty(), NoticeStyle.None)
            }

            BrivaNorItemData.Type.ChangePassword -> {
                titleView.setText(StringRes.brivanor_change_password_title)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.Logout -> {
                titleView.setText(StringRes.action_logout)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.Question -> {
                // Only wording version 2 selects the v2 string; any other value, including an
                // unset one, falls back to brivanor_question.
                titleView.setText(
                    if (AppSession.customerServiceWordingVersion == 2) {
                        StringRes.brivanor_customer_service_message_wording_v2
                    } else {
                        StringRes.brivanor_question
                    }
                )
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.EmployeeReferralCodeInfo -> {
                val info = AppSession.getEmployeeReferralCodeTitle()
                // A blank title from the session, such as "" or only spaces, falls back to the
                // bundled resource string.
                if (info.isBlank()) {
                    titleView.setText(StringRes.brivanor_item_employee_referral_code)
                } else {
                    titleView.text = info
                }
                bindNotice(this, null, null, NoticeStyle.General)
            }

            BrivaNorItemData.Type.MemberRight -> {
                titleView.setText(StringRes.action_memberright)
                bindNotice(this, null, null, NoticeStyle.General)
            }

            else -> Unit
        }

    }

    /**
     * The helpers are static and receive the holder explicitly, so they touch only the views of
     * the holder that is passed in.
     */
    companion object {
        // The notice is hidden when neither a string resource nor a text is given.
        private fun bindNotice(itemHolder: BrivaNorItemViewHolder, rawNotice: Int?, rawTitle: String?, style: NoticeStyle) {
            if (rawNotice == null && rawTitle == null) {
                itemHolder.noticeView.visibility = View.GONE
            } else {
                itemHolder.noticeView.visibility = View.VISIBLE
                // When both a resource and a raw text are given, the resource wins. For example,
                // (StringRes.brivanor_important, "x") shows the resource string, not "x".
                itemHolder.noticeView.text = rawNotice?.let { itemHolder.itemView.context.getString(it) } ?: rawTitle

                when (style) {
                    NoticeStyle.General -> ThemeHelper.getInstance().applyGeneralStyle(itemHolder.noticeView)
                    NoticeStyle.Emphasis -> ThemeHelper.getInstance().applyEmphasisStyle(itemHolder.noticeView)
                    else -> {
                        // The None style skips ThemeHelper and only sets a fixed 14dip size, so
                        // the text keeps whatever colour the view already had.
                        itemHolder.noticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    }
                }
            }
        }

        // The required level depends on which member module is enabled.
        private fun isStatusHigherThanBasic(memberStatus: String?): Boolean {
            // A missing status is never treated as above basic.
            return if (null == memberStatus) {
                false
            } else {
                val statusLevel = BrivaNorType.getMemberStatusLevelByMemberStatus(memberStatus)
                // LocationMember is checked first, so when both features are enabled the
                // LocationVip level is the threshold; with neither feature the Normal level is
                // used.
                val basicStatusLevel = if (AppSession.hasFeature(FeatureType.LocationMember)) {
                    BrivaNorType.LocationVip.memberStatusLevel
                } else if (AppSession.hasFeature(FeatureType.MemberModule)) {
                    BrivaNorType.Vip.memberStatusLevel
                } else {
                    BrivaNorType.Normal.memberStatusLevel
                }

                // The comparison is >=, so a status exactly at the threshold level already counts
                // as higher than basic.
                statusLevel >= basicStatusLevel
            }
        }
    }

    /**
     * Selects how bindNotice styles a visible notice: General and Emphasis go through ThemeHelper,
     * and None only sets the text size.
     */
    enum class NoticeStyle {
        General, Emphasis, None
    }
}
