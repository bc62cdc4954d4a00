/*
 * Fills one member-card row in a list, using a MemberCardItem and the display settings it carries.
 * bindViewItem works through five areas in a fixed order: the member photo area, the small member
 * card, the greeting or name, the accumulative consumption block, and, for CRM members only, the
 * tier expiry, the progress bar and the upgrade or renewal wording. Each area sets the visibility
 * of its own views on every pass, because the holder is rebound with other items. The formatPrice
 * and toRedSpannable extensions build the amount strings used inside that wording.
 * getMemberConsumeInfoList turns a member's channel list into MemberConsumeInfo entries.
 */
package app.brivanor

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.context.ColorRes
import app.context.DrawableRes
import app.context.IdRes
import app.context.StringRes
import app.currency.NumberFormatFactory
import app.date.DateUtils
import app.date.FormattedDate
import ui.Analytics
import viewholder.BaseViewHolder
import core.ImageLoader
import app.level.MemberLevelHelper
import app.listener.MemberPhotoClickListener
import app.member.MemberHelper
import app.brivanor.model.MemberCardItem
import app.price.PriceFormat
import price.PriceFormatHelper
import app.price.PriceFormatter
import app.session.AppSession
import h2.BrivaNorType
import app.util.SpanUtils
import app.viewbinding.DetailCardBinding
import app.list.ViewItem
import com.torlanix.data.model.brivanor.MemberCardInfo
import com.torlanix.data.model.brivanor.VipMemberData
import com.torlanix.brivanor.ChannelType
import com.torlanix.brivanor.models.MemberConsumeInfo
import com.torlanix.brivanor.v2.level.LevelConditionType
import com.torlanix.brivanor.v2.level.UpgradeType
import com.torlanix.brivanor.v3.MemberCardSelection
import java.math.BigDecimal
import java.util.Locale
import java.util.TimeZone

/**
 * Holds one inflated row. Its view binding and context stay the same for every item this holder is
 * bound to.
 */
class MemberCardViewHolder2(itemView: View) : BaseViewHolder(itemView) {

    /**
     * The binding is created once here, so each bind reuses the same view references.
     */
    val binding = DetailCardBinding.bind(itemView)
    val context = itemView.context
    var onCardClickListener: ((MemberCardSelection) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun bindViewItem(data: ViewItem, position: Int) {
        // Any other item type returns at once and leaves the views as the previous bind set them.
        if (data !is MemberCardItem) {
            return
        }

        // 會員照的顯示
        when (data.displaySettings?.isShowMemberPhoto) {
            // Only an explicit true shows the photo area. Both null and false go to the else
            // branch, which hides all five photo views.
            true -> {
                // If the drawable is not a LayerDrawable, iconAction keeps its previous
                // background.
                ContextCompat.getDrawable(context, DrawableRes.bg_member_photo_edit_bg)?.let {
                    if (it is LayerDrawable) {
                        // Tint the inner shape of the layered background with the theme color
                        val gradientDrawable = it.findDrawableByLayerId(IdRes.bg_inner) as GradientDrawable

                        gradientDrawable.setColor(Analytics.getInstance().getThemeColor())

                        // Only the tinted inner layer becomes the background, not the whole
                        // layered drawable.
                        binding.iconAction.background = gradientDrawable
                    }
                }

                binding.iconAction.visibility = View.VISIBLE
                binding.bottomDividerView.visibility = View.VISIBLE

                // With no photo URL, the thumbnail shows a theme-colored block at 0.32 alpha.
                // Either the member's initial or iconRight is drawn on top of it.
                if (data.photoUrl.isEmpty()) {
                    binding.thumbnailImage.visibility = View.VISIBLE
                    binding.thumbnailImage.setImageDrawable(null)
                    binding.thumbnailImage.setBackgroundColor(Analytics.getInstance().getThemeColor())
                    binding.thumbnailImage.alpha = 0.32f

                    val fullName = data.vipMemberData?.vipMemberInfo?.fullName ?: ""
                    if (fullName.isEmpty()) {
                        binding.badgeText.visibility = View.GONE
                        binding.iconRight.visibility = View.VISIBLE
                    } else {
                        binding.badgeText.visibility = View.VISIBLE
                        // Uses the first character of the unmasked full name, even when the name
                        // text further down is masked.
                        binding.badgeText.text = fullName.first().toString()
                        binding.iconRight.visibility = View.GONE
                    }
                } else {
                    // These sizes are read during bind. Before the view has been laid out they are
                    // zero.
                    val width = binding.thumbnailImage.width
                    val height = binding.thumbnailImage.height
                    ImageLoader.getInstance(context)
                        .loadImage(
                            data.photoUrl,
                            binding.thumbnailImage,
                            DrawableRes.default_member_card,
                            width,
                            height
                        )
                    binding.thumbnailImage.visibility = View.VISIBLE
                    // Alpha goes back to 1 because a reused holder may still carry the 0.32
                    // placeholder alpha.
                    binding.thumbnailImage.alpha = 1f
                    binding.badgeText.visibility = View.GONE
                    binding.iconRight.visibility = View.GONE
                }

                // This overload receives the photo URL. The contentLayout listener further down
                // receives the whole item.
                binding.bottomDividerView.setOnClickListener(MemberPhotoClickListener(this, data.photoUrl))
                if (data.cardSetting.isEnabled) {
                    // The long-click listener is set only when the card setting is enabled.
                    // Otherwise it is cleared so a reused holder drops an earlier listener.
                    binding.bottomDividerView.setOnLongClickListener(EmployeeReferralCodeLongClickListener(this, data))
                } else {
                    binding.bottomDividerView.setOnLongClickListener(null)
                }
            }
            else -> {
                binding.thumbnailImage.visibility = View.GONE
                binding.badgeText.visibility = View.GONE
                binding.iconAction.visibility = View.GONE
                binding.iconRight.visibility = View.GONE
                binding.bottomDividerView.visibility = View.GONE
            }
        }

        // 小會員卡的顯示
        if (data.displaySettings?.isShowSmallMemberCard == true) {
            binding.footerView.visibility = View.VISIBLE
            binding.footerView.setBackgroundColor(Analytics.getInstance().getBackgroundColor())
            binding.cardView.visibility = View.VISIBLE

            // CRM rows load the small card image from the remote URL with a callback tied to this
            // holder. Non-CRM rows always show the default card drawable.
            if (data.isCrm) {
                ImageLoader.getInstance(context)
                    .loadWithMemoryPolicy(
                        data.smallCardImageUrl,
                        binding.actionImage,
                        DrawableRes.default_member_card,
                        MemberCardImageCallback(this)
                    )
            } else {
                binding.actionImage.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.default_member_card))
            }

            // The barcode counts only when the member module is enabled, the stored barcode is
            // non-empty and barcodes are enabled.
            val isBarcodeAvailable = AppSession.isMemberModuleEnabled() &&
                MemberHelper(context).barCode.isNotEmpty() &&
                AppSession.isBarcodeEnabled()

            // The detail group and card click appear if a barcode is available, or if the country
            // maps to BrivaNorType.Tw and a level is available. Otherwise both are removed.
            if (isBarcodeAvailable || (BrivaNorType.getType(AppSession.getCountry()) == BrivaNorType.Tw && data.isLevelAvailable)) {
                binding.detailGroup.visibility = View.VISIBLE
                binding.cardView.setOnClickListener(MoreButtonClickListener(this))
            } else {
                binding.cardView.setOnClickListener(null)
                binding.detailGroup.visibility = View.GONE
            }
        } else {
            binding.footerView.visibility = View.GONE
            binding.cardView.visibility = View.GONE
        }

        val isShowAccumulativeConsumptionLocation = data.displaySettings?.IsShowTotalTradesSum == true
        val isShowTierAccumulativeConsumption = data.displaySettings?.IsShowTierTradesSum == true

        // A missing or empty full name shows the welcome greeting instead of a name.
        val isMemberDataAvailable = !data.vipMemberData?.vipMemberInfo?.fullName.isNullOrEmpty()
        if (isMemberDataAvailable) {
            var fullName = data.vipMemberData?.vipMemberInfo?.fullName
            if (data.displaySettings?.IsInfoSecurityEnable == true) {
                fullName = fullName?.replace(" ", "") ?: ""
                // Spaces are removed first, then every character except the first and last is
                // masked. For example "ABCDE" becomes "A***E", "AB" becomes "A*", and "A" stays
                // unchanged. A name made only of spaces leaves the text empty.
                fullName = when (fullName.length) {
                    0 -> ""
                    1 -> fullName
                    2 -> fullName[0].toString() + "*"
                    else -> fullName.replaceRange(1, fullName.length - 1, "*".repeat(fullName.length - 2)).toString()
                }
            }
            binding.statusText.text = fullName
        } else {
            binding.statusText.text = context.getString(StringRes.brivanor_hello_welcom)
        }

        // A missing update date is formatted as an empty string.
        binding.detailText.text = context.getString(StringRes.member_zone_accumulative_consumption_update_date, data.tradesInfo?.lastTradesDataUpdatedDateTime ?: "")

        val endDateTime = data.crmMemberTier?.TradesSumEndDateTime

        // Null when the tier has no trades-sum end date.
        var formatMemberLevelPeriod = endDateTime?.let {
            FormattedDate(it).toString()
        }

        // A formatted period equal to the fixed sentinel date string is replaced with the infinity
        // wording. A null period ends up as "".
        formatMemberLevelPeriod = when (formatMemberLevelPeriod == "9999/12/31") {
            true -> context.getString(StringRes.member_zone_member_level_infinity)
            else -> formatMemberLevelPeriod
        } ?: ""

        // The tier's daily-summary sum drives the progress bar and upgrade amounts. The location
        // total below is used only for the accumulative-consumption figure.
        val tradeSum = data.crmMemberTier?.DailySummary?.TradesSum ?: BigDecimal.ZERO
        // Location plus mobile, e.g. 1200 + 300 = 1500. A missing sum counts as zero.
        val totalBigDecimal = (data.tradesInfo?.locationTradesSum ?: BigDecimal.ZERO).add(data.tradesInfo?.mobileTradesSum ?: BigDecimal.ZERO)

        // Default listener and visibility. The tier-only case below clears the listener, and
        // rows with neither sum hide the layout.
        binding.contentLayout.visibility = View.VISIBLE
        binding.contentLayout.setOnClickListener(MemberPhotoClickListener(this, data))

        if (data.isCrm) {
            binding.priceText.text = data.crmMemberTier?.MemberCardName

            // Infinity levels show the infinity wording. Otherwise the end date is formatted in a
            // zone built by prefixing GMT to its timezone field. A null EndDateTime or a null
            // formatted date gives null.
            var expiredDateStr = when (MemberLevelHelper.isInfinityLevel(data.crmMemberTier, data.crmShopMemberCardData)) {
                true -> context.getString(StringRes.member_zone_member_level_infinity)
                else -> data.crmMemberTier?.EndDateTime?.let {
                    val date = DateUtils.formatDate(
                        it.timeLong,
                        DateUtils.defaultDatePattern(),
                        TimeZone.getTimeZone("GMT${it.timezone}")
                    )
                    if (date != null) {
                        context.getString(StringRes.member_zone_member_level_expired_date, date)
                    } else null
                }
            }

            // A null result (no end date, or formatting returned null) leaves nameText empty.
            binding.nameText.visibility = View.VISIBLE
            binding.nameText.text = expiredDateStr ?: ""

            when {
                // This case matches whenever the tier flag is set, whatever the location flag
                // says. It shows the tier sum, named after the current card, together with the
                // validity period.
                isShowAccumulativeConsumptionLocation && isShowTierAccumulativeConsumption || isShowTierAccumulativeConsumption -> {
                    binding.labelText.text = context.getString(StringRes.brivanor_trades_sum_with_name, data.crmMemberTier?.MemberCardName ?: "")
                    binding.titleText.text = tradeSum.formatPrice()
                    // With the location flag off, the row loses its click listener and the left
                    // icon is hidden.
                    when (isShowAccumulativeConsumptionLocation) {
                        true -> {
                            binding.iconLeft.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.iconLeft.visibility = View.GONE
                            binding.contentLayout.setOnClickListener(null)
                        }
                    }

                    binding.valueText.text = context.getString(StringRes.member_zone_member_level_valid_period, formatMemberLevelPeriod)
                    binding.valueText.visibility = View.VISIBLE
                    binding.dividerView.visibility = View.VISIBLE
                }
                // Location only: shows the location plus mobile total and hides the validity
                // period and divider.
                isShowAccumulativeConsumptionLocation -> {
                    binding.labelText.text = context.getString(StringRes.member_zone_accumulative_consumption)
                    binding.titleText.text = totalBigDecimal.formatPrice()
                    binding.valueText.visibility = View.GONE
                    binding.dividerView.visibility = View.GONE
                }
                else -> {
                    // Neither flag is set, so the whole consumption block is hidden.
                    binding.contentLayout.visibility = View.GONE
                }
            }
            // progress bar logic
            val currentLevel = data.crmMemberTier?.MemberCardLevel ?: 0
            // The next visible card is the first card in list order whose level is above the
            // current one and that is not hidden.
            data.crmShopMemberCardData?.MemberCardList?.let { memberCardList ->
                val nextValidCard = memberCardList.firstOrNull { memberCard ->
                    memberCard.Level > currentLevel && memberCard.isHiddenLevel != true
                }
                val tradesSumCondition = nextValidCard?.UpgradeConditionList?.firstOrNull {
                    it.Type == LevelConditionType.TradesSum.name
                }
                // No trades-sum upgrade condition on that card hides the progress bar.
                if (tradesSumCondition == null) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    // True only when no hidden card sits between the current level and the next
                    // visible one. With current level 1 and cards at 2 (hidden) and 3, the first
                    // higher card is 2, not 3, so this is false.
                    val isNextLevelValid = memberCardList.firstOrNull { memberCard ->
                        memberCard.Level > currentLevel
                    }?.let { nextCard ->
                        nextCard.Level == nextValidCard.Level
                    } == true
                    // Tier-by-tier upgrades need the next visible level to be the immediate next
                    // level. Direct upgrades always show progress.
                    if ((UpgradeType.TierByTier.toString() == tradesSumCondition.UpgradeType && isNextLevelValid) ||
                        UpgradeType.DirectUpgrade.toString() == tradesSumCondition.UpgradeType
                    ) {
                        binding.progressBar.apply {
                            visibility = View.VISIBLE
                            // Value must be non-null or this throws. Both numbers are truncated to
                            // Int, so a value of 5000 and a sum of 1200.75 give max 5000 and
                            // progress 1200.
                            max = tradesSumCondition.Value!!.toInt()
                            progress = tradeSum.toInt()
                            progressTintList = ColorStateList.valueOf(Analytics.getInstance().getThemeColor())
                            ContextCompat.getDrawable(context, DrawableRes.bg_member_zone_accumulative_consumption_process_progressbar)?.let {
                                (it as? LayerDrawable)?.run {
                                    // Only the second layer of the progress drawable is tinted
                                    // with the theme color.
                                    getDrawable(1).setTint(Analytics.getInstance().getThemeColor())
                                }
                                progressDrawable = it
                            }
                        }
                    }
                }
            }

            // An empty wording hides the subtitle. Anything else shows it.
            val finishPrice: (CharSequence) -> Unit = {
                when {
                    it.isEmpty() -> {
                        binding.subtitleText.visibility = View.GONE
                    }
                    else -> {
                        binding.subtitleText.visibility = View.VISIBLE
                        binding.subtitleText.text = it
                    }
                }
            }

            // Without a tier level or a card list the result is "", which hides the subtitle.
            val upgradePriceWording = data.crmMemberTier?.MemberCardLevel?.takeIf { level ->
                data.crmShopMemberCardData?.MemberCardList != null
            }?.let { currentLevel ->
                val memberCardList = data.crmShopMemberCardData?.MemberCardList ?: emptyList()
                val memberCardUpgrade: MemberCardInfo? = data.crmMemberTier?.MemberCardLevel?.let { level ->
                    memberCardList.firstOrNull { memberCard ->
                        memberCard.Level > level && memberCard.isHiddenLevel != true
                    }
                }
                val memberUpgradeConditionList = memberCardUpgrade?.UpgradeConditionList ?: emptyList()
                val tradesSumUpgradeCondition = memberUpgradeConditionList.firstOrNull { it.Type == LevelConditionType.TradesSum.name }
                val oneDayTradesSumUpgradeCondition = memberUpgradeConditionList.firstOrNull { it.Type == LevelConditionType.OneDayTradesSum.name }
                // Amount still needed to reach the next visible card, never below zero. A
                // condition of 3000 with a sum of 1200 gives 1800, and a sum of 3500 gives 0. A
                // missing condition counts as 0.
                val remainingSpending: BigDecimal = (tradesSumUpgradeCondition?.Value ?: BigDecimal.ZERO)
                    .subtract(tradeSum)
                    .let {
                        when {
                            it < BigDecimal.ZERO -> BigDecimal.ZERO
                            else -> it
                        }
                    }
                // The daily amount is the raw condition value and is not reduced by any spending.
                val oneDayRemainingSpending = oneDayTradesSumUpgradeCondition?.Value ?: BigDecimal.ZERO
                val targetName = memberCardUpgrade?.Name ?: ""

                // The current card is found by exact level match. Its renew conditions feed the
                // renewal amount.
                val curMemberCard = memberCardList.firstOrNull { it.Level == currentLevel }
                val curMemberRenewConditionList = curMemberCard?.RenewConditionList ?: emptyList()
                val curMemberRenewTradesSumCondition = curMemberRenewConditionList.firstOrNull { it.Type == LevelConditionType.TradesSum.name }
                // Renewal shortfall, clamped the same way. A renew value of 2000 with a sum of 500
                // gives 1500.
                val remainingSpendingInCurLevel: BigDecimal = (curMemberRenewTradesSumCondition?.Value ?: BigDecimal.ZERO)
                    .subtract(tradeSum)
                    .let {
                        when {
                            it < BigDecimal.ZERO -> BigDecimal.ZERO
                            else -> it
                        }
                    }
                val curLevelName = data.crmMemberTier?.MemberCardName ?: ""

                // A list with a single card gets no wording.
                val isCp = memberCardList.size == 1
                // True when the first card in the list is the member's level and is hidden.
                val isLevelLowest = memberCardList.firstOrNull()?.let { it.Level == currentLevel && it.isHiddenLevel == true } ?: false
                // True when the first card in the list is the member's level and has no renew
                // conditions.
                val isLowestBrivaNor = memberCardList.firstOrNull()?.let { it.Level == currentLevel && curMemberRenewConditionList.isEmpty() } ?: false
                val isHighestBrivaNor = memberCardUpgrade == null
                // Stricter than isHighestBrivaNor: this one also requires no hidden higher
                // levels. A member with only hidden levels above gets no wording, through the
                // isHighestBrivaNor branch below.
                val isLevelHighest: Boolean = when (memberCardUpgrade == null) {
                    true -> memberCardList.none { it.Level > currentLevel }
                    else -> false
                }

                when {
                    // Branch order matters. The renewal text at isLevelHighest must be tested
                    // before isHighestBrivaNor, which would otherwise return null for the same
                    // member.
                    isCp or isLevelLowest or isLowestBrivaNor -> null
                    // Top-level members see the remaining renewal spend in red together with their
                    // current level name.
                    isLevelHighest -> {
                        val consumptionRenewalText = context.getString(StringRes.member_zone_consumption_renewal)
                        SpanUtils.format(
                            consumptionRenewalText,
                            remainingSpendingInCurLevel.formatPrice().toRedSpannable(),
                            curLevelName
                        )
                    }
                    isHighestBrivaNor -> null
                    // With both conditions, the wording carries the remaining total, the full
                    // daily amount and the target card name, in that order.
                    memberUpgradeConditionList.any { it.Type == LevelConditionType.TradesSum.name } &&
                        memberUpgradeConditionList.any { it.Type == LevelConditionType.OneDayTradesSum.name } -> {
                        context.getString(StringRes.member_zone_consumption_or_daily_consumption_upgrade)
                            .let { summary ->
                                SpanUtils.format(
                                    summary,
                                    remainingSpending.formatPrice().toRedSpannable(),
                                    oneDayRemainingSpending.formatPrice().toRedSpannable(),
                                    targetName
                                )
                            }
                    }
                    memberUpgradeConditionList.any { it.Type == LevelConditionType.TradesSum.name } -> {
                        context.getString(StringRes.member_zone_consumption_upgrade)
                            .let { summary ->
                                SpanUtils.format(
                                    summary,
                                    remainingSpending.formatPrice().toRedSpannable(),
                                    targetName
                                )
                            }
                    }
                    memberUpgradeConditionList.any { it.Type == LevelConditionType.OneDayTradesSum.name } -> {
                        context.getString(StringRes.member_zone_daily_consumption_upgrade)
                            .let { summary ->
                                SpanUtils.format(
                                    summary,
                                    oneDayRemainingSpending.formatPrice().toRedSpannable(),
                                    targetName
                                )
                            }
                    }
                    else -> null
                }
            } ?: ""

            // Empty wording, including the null branches mapped to "", hides the subtitle.
            finishPrice(upgradePriceWording)
        } else {
            // The non-CRM card name is built from a shop name read from private shared
            // preferences. It defaults to an empty string.
            binding.priceText.text = context.getString(
                StringRes.membercard_card_name_non_crm,
                context.getSharedPreferences("com.torlanix.ShopInfo", Context.MODE_PRIVATE).getString("com.torlanix.shopinfo.key", "")
            )
            // Tier-only views are hidden for non-CRM rows.
            binding.nameText.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
            when {
                isShowAccumulativeConsumptionLocation -> {
                    binding.labelText.text = context.getString(StringRes.member_zone_accumulative_consumption)
                    binding.titleText.text = totalBigDecimal.formatPrice()
                    binding.valueText.visibility = View.GONE
                    binding.dividerView.visibility = View.GONE
                }
                else -> {
                    binding.contentLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Null member data or a null channel list gives an empty list. Each channel becomes one entry
     * carrying its name and value.
     */
    fun getMemberConsumeInfoList(vipMemberData: VipMemberData?): MutableList<MemberConsumeInfo> {
        return mutableListOf<MemberConsumeInfo>().also { consumeInfoList ->
            vipMemberData?.vipMemberChannelList?.forEach { vipMemberChannelList ->
                consumeInfoList.add(
                    MemberConsumeInfo().also { memberConsumeInfo ->
                        memberConsumeInfo.channelName = vipMemberChannelList.channelName
                        memberConsumeInfo.channelValue = vipMemberChannelList.channelValue
                        // The lowercased channel type is compared with the LOCATION name. Any
                        // other value, including unknown types, is stored as OTHER.
                        memberConsumeInfo.channelType = when (ChannelType.LOCATION.getName() == vipMemberChannelList.channelType.lowercase(Locale.getDefault())) {
                            true -> ChannelType.LOCATION.getName()
                            else -> ChannelType.OTHER.getName()
                        }
                    }
                )
            }
        }
    }

    /**
     * Wraps the whole string in one foreground span. The red resource color is passed through
     * Analytics.resolveColor before use.
     */
    fun String.toRedSpannable(): CharSequence = SpannableStringBuilder().also {
        SpanUtils.appendWithSpan(
            it,
            this,
            ForegroundColorSpan(Analytics.getInstance().resolveColor(context.getColor(ColorRes.cms_color_regularRed)))
        )
    }

    /**
     * Null is formatted as zero, and the result always includes the currency symbol. The currency
     * comes from PriceFormatHelper's settings. This throws IllegalStateException if
     * PriceFormatHelper has not been initialised.
     */
    fun BigDecimal?.formatPrice(): String = (
        PriceFormatHelper.instance
            ?: throw IllegalStateException("PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init()")
        )
        .run { NumberFormatFactory.fromCurrency(currencySetting.getCurrencyCode()) }
        .let { PriceFormatter(it) }
        .let { PriceFormat(it, this ?: BigDecimal.ZERO, BigDecimal.ONE) }
        .also { it.showSymbol = true }
        .toString()
}
