/*
 * Shows a sidebar as a RecyclerView built from one flat, mutable list of SideBarItem objects.
 * getItemViewType maps each item's runtime class to a numeric view type, onCreateViewHolder
 * inflates a layout and picks a holder class for that type, and onBindViewHolder calls the
 * holder's bind and then applies the selected state. Every holder keeps the list object that
 * `items` held when the holder was created and reads it by adapter position, so a holder created
 * before `items` is reassigned keeps reading the old list. Expandable rows share the adapter's
 * expandedPositions list and listeners, and the selected row lives in a companion field shared by
 * all adapter instances.
 */
package sidebarlist

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import article.ArticleType
import badge.BadgeType
import app.click.DispatchClickListener
import cms.CmsColors
import com.torlanix.badge.SidebarIconBadgeView
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.data.model.sidebar.SideBarActivity
import com.torlanix.sidebar.newsidebar.FrequentlyUsedView
import app.context.AppContextHolder
import app.context.ColorRes
import core.DrawableRes
import app.context.IdRes
import app.context.LayoutRes
import core.StringRes
import locale.LocaleFormatter
import app.cms.RelatedCategoryClickListener
import session.UserSession
import sidebaritem.*
import sidebarlist.BaseSidebarAdapter.BaseSidebarViewHolder
import switcher.CloseClickListener
import theme.Analytics
import theme.DensityUtils
import theme.ThemeColorKey
import theme.ThemeSelector
import viewstyle.ViewStyles
import wallet.WalletClickListener

/**
 * Silences warnings for the theme-less Resources.getColor(int) and getDrawable(int) calls below,
 * which the platform marks deprecated.
 */
@Suppress("DEPRECATION")
open class SidebarAdapter : BaseSidebarAdapter() {

    /**
     * Callback for opening, closing or refreshing a branch of the tree; its only use in this file
     * is to be handed to every ExpandableViewHolder, and nothing shown here edits `items` when a
     * branch opens or closes.
     */
    interface SidebarExpandListener {
        fun onCollapse(position: Int, depth: Int, index: Int)

        fun onExpand(position: Int, item: SideBarItem, children: List<SideBarItem>, index: Int)

        fun onRefresh(position: Int)
    }

    /**
     * Callback for row actions and analytics. ExpandableCategoryViewHolder calls onTrackEvent and
     * then onItemAction, in that order, from one click.
     */
    interface SidebarActionListener {
        fun onItemAction(action: String, bundle: Bundle, position: Int)

        fun onTrackEvent(type: String, code: String?, title: String?, extra: String?)
    }

    /**
     * Null until the owner assigns a list. getItemCount reports 0 while it is null, so
     * RecyclerView never calls getItemViewType or onCreateViewHolder, which both dereference it
     * with !!.
     */
    var items: MutableList<SideBarItem>? = null
    /**
     * The same list object is passed into every expandable holder, so change it in place;
     * assigning a new list here leaves holders that already exist holding the old one.
     */
    var expandedPositions: MutableList<Int> = ArrayList()
    /**
     * This listener and the two below are read only when onCreateViewHolder builds a holder, so
     * assigning them later reaches only holders created afterwards.
     */
    var expandListener: SidebarExpandListener? = null
    var actionListener: SidebarActionListener? = null
    var walletClickListener: WalletClickListener? = null

    /**
     * Holder for SECTION_ITEM_TITLE_VIEW_TYPE rows. All styling happens once in init, and bind
     * only sets the title text.
     */
    class SectionHeaderViewHolder(itemView: View, var items: MutableList<SideBarItem>) : BaseSidebarViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(IdRes.sidebar_section_header_title)

        init {
            // Display metrics for the dp-to-pixel conversions of the stroke width and the layer
            // insets.
            val metrics = AppContextHolder.resources().displayMetrics

            val backgroundDrawable = GradientDrawable()
            // The fill colour is the themed sidebar background resource passed through
            // Analytics.instance().backgroundColor, which decides the colour actually drawn.
            backgroundDrawable.setColor(Analytics.instance().backgroundColor(
                itemView.context.resources.getColor(ColorRes.sidebar_item_background, itemView.context.theme)))
            backgroundDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT

            // This layer gets only a stroke and no fill colour, so it draws an outline on top of
            // the solid background layer.
            val lineDrawable = GradientDrawable()
            val lineColor = Color.parseColor("#e5e5e5")
            val strokeSize = DensityUtils.toPx(1.0f, metrics)
            lineDrawable.setStroke(strokeSize, lineColor)

            // Layer order matters: index 0 is the background and index 1 is the outline painted
            // over it, and setLayerInset below targets index 1.
            val layers = arrayOf<Drawable>(backgroundDrawable, lineDrawable)
            val layerDrawable = LayerDrawable(layers)

            // Negative insets on the left, right and bottom push those sides of the outline
            // outside the row, leaving only the top edge inside, which draws as a divider above
            // the header. At density 2.0, for example, the stroke is 2 px and each negative inset
            // is -6 px.
            layerDrawable.setLayerInset(1, DensityUtils.toPx(-3f, metrics),
                0, DensityUtils.toPx(-3f, metrics), DensityUtils.toPx(-3f, metrics))

            itemView.background = layerDrawable
        }

        /**
         * The type check guards against a position whose item is not a SectionTitleItem; in that
         * case the title text is left as it was from any earlier binding of this recycled view.
         */
        override fun bind(position: Int) {
            if (items[position] is SectionTitleItem) {
                val item = items[position] as SectionTitleItem
                titleView.text = item.sideBarTitle
            }
        }

        /**
         * Section headers have no selected look, so onBindViewHolder's call here does nothing.
         */
        override fun setSelectedState(selected: Boolean) {
        }
    }

    /**
     * Shared by SECTION_ITEM_VIEW_TYPE (showTitle true, header layout) and
     * SECTION_ITEM_NO_CONTENT_VIEW_TYPE (showTitle false, no-content layout). Both layouts must
     * contain the title id, because titleView is a non-null field assigned when the holder is
     * constructed.
     */
    class ConditionalSectionHeaderViewHolder(itemView: View, var items: MutableList<SideBarItem>, var showTitle: Boolean) : BaseSidebarViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(IdRes.sidebar_section_header_title)

        init {
            val metrics = AppContextHolder.resources().displayMetrics

            val backgroundDrawable = GradientDrawable()
            // Unlike SectionHeaderViewHolder, this uses the theme-less getColor(int), so the
            // colour is not resolved against the view's theme.
            backgroundDrawable.setColor(Analytics.instance().backgroundColor(itemView.context.resources.getColor(ColorRes.sidebar_item_background)))
            backgroundDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT

            val lineDrawable = GradientDrawable()
            val lineColor = Color.parseColor("#e5e5e5")
            val strokeSize = DensityUtils.toPx(1.0f, metrics)
            lineDrawable.setStroke(strokeSize, lineColor)

            val layers = arrayOf<Drawable>(backgroundDrawable, lineDrawable)
            val layerDrawable = LayerDrawable(layers)

            layerDrawable.setLayerInset(1, DensityUtils.toPx(-3f, metrics),
                0, DensityUtils.toPx(-3f, metrics), DensityUtils.toPx(-3f, metrics))

            itemView.background = layerDrawable
        }

        override fun bind(position: Int) {
            // For a section whose title is null or empty, getItemViewType already chose the
            // no-content type, so showTitle is false and the title is never written.
            if (showTitle) {
                titleView.text = items[position].sideBarTitle
            }
        }

        override fun setSelectedState(selected: Boolean) {
        }
    }

    /**
     * Everything happens once at creation: the wallet listener captured from the adapter at that
     * moment is handed to the FrequentlyUsedView, and the row's content does not depend on its
     * adapter position.
     */
    class FrequentlyUsedViewHolder(itemView: View, val items: MutableList<SideBarItem>, listener: WalletClickListener?) : BaseSidebarViewHolder(itemView) {
        init {
            val view = itemView.findViewById<FrequentlyUsedView>(IdRes.sidebar_frequently_used_item)
            view.setOnWalletItemClick(listener)
        }

        override fun bind(position: Int) {

        }

        override fun setSelectedState(selected: Boolean) {
        }
    }


    /**
     * Base for most row holders. Its init finds the shared row views, applies colours and installs
     * a RelatedCategoryClickListener. Subclass init blocks run after this one, so a subclass that
     * calls setOnClickListener again replaces this listener.
     */
    open class NormalItemViewHolder
        (itemView: View, var items: MutableList<SideBarItem>, actionListener: SidebarActionListener?) : BaseSidebarViewHolder(itemView) {

        var iconView: SidebarIconBadgeView
        var titleView: TextView
        var arrowView: ImageView
        val selectedBarView: TextView
        var badgeView: TextView
        // Set through updatePosition at the end of bind. Subclasses that override updatePosition
        // store the position in their own field instead, so for them this stays at DEFAULT_INDEX.
        var boundPosition: Int = DEFAULT_INDEX

        init {
            iconView = itemView.findViewById(IdRes.sidebar_item_icon)
            titleView = itemView.findViewById(IdRes.sidebar_item_title)
            selectedBarView = itemView.findViewById(IdRes.sidebar_item_selected_bar)
            ViewStyles.applyTextColors(titleView,
                Analytics.instance().textColor(itemView.context.resources.getColor(ColorRes.font_side_menu, itemView.context.theme)),
                Analytics.instance().textColor(Color.parseColor("#333333")))
            arrowView = itemView.findViewById(IdRes.sidebar_item_arrow)
            badgeView = itemView.findViewById(IdRes.sidebar_item_badge)
            ViewStyles.applyBadgeStyle(badgeView)
            // The badge text colour is a keyed theme colour looked up by the name of
            // ThemeColorKey.generalTagTextColor, with ThemeSelector's badge colour and a CMS red
            // as the other two inputs.
            badgeView.setTextColor(Analytics.instance().keyedColor(ThemeColorKey.generalTagTextColor.name,
                ThemeSelector.badgeColor(),
                CmsColors.cms_color_regularRed_alpha_60))
            ViewStyles.applyBackground(itemView,
                itemView.context.resources.getColor(ColorRes.sidebar_item_selected_background, itemView.context.theme),
                Analytics.instance().backgroundColor(itemView.context.resources.getColor(ColorRes.sidebar_item_background, itemView.context.theme))
            )
            titleView.setSingleLine()
            // The listener receives the holder itself, so at click time it can read the position
            // fields that the latest bind stored.
            itemView.setOnClickListener(RelatedCategoryClickListener(this, actionListener, itemView))
        }

        override fun bind(position: Int) {
            titleView.text = items[position].sideBarTitle
            // A drawable id of 0 means the item has no icon; GONE rather than INVISIBLE lets the
            // title take over the icon's space.
            if (items[position].drawable != 0) {
                iconView.setImageResource(items[position].drawable)
                ViewStyles.applyImageTint(iconView.iconImage,
                    Analytics.instance().subThemeColor(ThemeSelector.primaryColor(), ColorRes.default_sub_theme_color),
                    Analytics.instance().iconColor( Color.parseColor("#BBBBBB")))
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
            // Rows with a non-empty nextList show an arrow and a selected bar that is transparent
            // in both states. Leaf rows get cms_color_black as the first colour of the bar and
            // transparent as the second.
            if (items[position].nextList != null && items[position].nextList!!.size > 0) {
                arrowView.visibility = View.VISIBLE
                ViewStyles.applyBackground(selectedBarView,
                    itemView.context.resources.getColor(ColorRes.transparent,
                        itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.transparent,
                        itemView.context.theme))
            } else {
                arrowView.visibility = View.GONE
                ViewStyles.applyBackground(selectedBarView,
                    itemView.context.resources.getColor(ColorRes.cms_color_black,
                        itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.transparent,
                        itemView.context.theme))
            }
            // Badge text is first tried as an integer. For example, "3" parses and is shown, "0"
            // or "-2" parse and hide the badge, and "N" fails to parse, so it goes to the
            // non-numeric branch below.
            if (items[position].badge != null) {
                var number: Int?
                number = try {
                    items[position].badge!!.toInt()
                } catch (e: NumberFormatException) {
                    // Each non-numeric badge, including "N", writes an error entry to the log on
                    // every bind.
                    Log.e("NormalViewHolder", "isNumber failed" + e, e)
                    null
                }

                if (number != null) {
                    if (items[position].badge!!.toInt() > 0) {
                        badgeView.text = items[position].badge
                        badgeView.visibility = View.VISIBLE
                        if (items[position].badge == "N") {
                            ViewStyles.applyBadgeLabel(badgeView)
                            ViewStyles.applyTextColors(badgeView,
                                Analytics.instance().mainThemeColor(ThemeSelector.badgeColor(), ColorRes.default_main_theme_color),
                                Analytics.instance().accentColor(ThemeSelector.badgeColor())
                            )
                        }
                    } else {
                        badgeView.visibility = View.GONE
                    }
                } else {
                    // Non-numeric text is shown as it is; only the exact string "N" also receives
                    // the label style and the badge theme colours.
                    badgeView.text = items[position].badge
                    badgeView.visibility = View.VISIBLE
                    if (items[position].badge == "N") {
                        ViewStyles.applyBadgeLabel(badgeView)
                        ViewStyles.applyTextColors(badgeView,
                            Analytics.instance().backgroundColor(ThemeSelector.badgeColor()),
                            Analytics.instance().backgroundColor(ThemeSelector.badgeColor()))
                    }
                }
            } else {
                badgeView.visibility = View.GONE
            }
            // A virtual call, so subclasses such as ArticleItemViewHolder record the position in
            // their own field.
            updatePosition(position)
        }

        open fun updatePosition(position: Int) {
            this.boundPosition = position
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }

        // Selection shows as an underlined title; onBindViewHolder calls this right after bind on
        // every binding.
        override fun setSelectedState(selected: Boolean) {
            setUnderline(titleView, selected)
        }

    }

    /**
     * Holder for NORMAL_ITEM_VIEW_TYPE. Its bind replaces the parent's completely without calling
     * super, so arrow and badge views are never updated here. Whether the row is visible at all
     * depends on a value in shared preferences, read again on every bind.
     */
    class CrmItemViewHolder
        (itemView: View, items: MutableList<SideBarItem>, actionListener: SidebarActionListener?) :
        NormalItemViewHolder(itemView, items, actionListener) {
        var crmPosition: Int = DEFAULT_INDEX
        val crmSelectedBarView: TextView = itemView.findViewById(IdRes.sidebar_item_selected_bar)
        var crmItems: MutableList<SideBarItem>

        init {
            // Points to the same list object the superclass holds as `items`; the separate field
            // just gives this subclass its own name for it.
            this.crmItems = items
            titleView.setSingleLine()
            // Installs a new RelatedCategoryClickListener bound to this holder, replacing the one
            // the superclass init already set.
            itemView.setOnClickListener(RelatedCategoryClickListener(this, actionListener, itemView))
        }

        override fun bind(position: Int) {
            titleView.text = crmItems[position].sideBarTitle
            // The selected bar gets black as its first colour and the parsed `#00000000` value,
            // which Color.parseColor reads as fully transparent, as its second, passed through
            // Analytics.
            ViewStyles.applyBackground(crmSelectedBarView,
                itemView.context.resources.getColor(ColorRes.cms_color_black,
                    itemView.context.theme),
                Analytics.instance().backgroundColor(Color.parseColor("#00000000")))
            if (crmItems[position].drawable != 0) {
                iconView.setImageResource(crmItems[position].drawable)
                ViewStyles.applyImageTint(iconView.iconImage,
                    Analytics.instance().subThemeColor(ThemeSelector.primaryColor(), ColorRes.default_sub_theme_color),
                    Analytics.instance().iconColor( Color.parseColor("#BBBBBB")))
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }

            val context = itemView.context
            // The preference is read on each bind, so a code saved or removed after startup takes
            // effect the next time the row is bound.
            val preferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
            val onlineCRMCode = preferences.getString("com.torlanix.shop.onlineCRMCode", null)
            // Both null and the empty string hide the row. A hidden row is GONE with height 0, so
            // it takes no space while still occupying its adapter position.
            if(onlineCRMCode != null && "" != onlineCRMCode) {
                itemView.visibility = View.VISIBLE
                // Restores wrap-content height, because this recycled holder may have had its
                // height set to 0 by an earlier binding that hid it.
                itemView.layoutParams = itemView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            } else {
                itemView.visibility = View.GONE
                val params = itemView.layoutParams
                params.height = 0
                itemView.layoutParams = params
            }
            // Assigned directly rather than through updatePosition; the two are equivalent here.
            this.crmPosition = position
        }

        override fun updatePosition(position: Int) {
            this.crmPosition = position
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    /**
     * Serves category, plain-text sub item, child and grandchild rows. `style` chooses the
     * background palette, and selectAble is passed only to the CategoryClickListener.
     */
    class CategoryItemViewHolder
        (itemView: View, items: MutableList<SideBarItem>, expandedPositions: MutableList<Int>, expandListener: SidebarExpandListener?, actionListener: SidebarActionListener?, var style: Int, selectAble: Boolean) :
        ExpandableViewHolder(itemView, items, expandedPositions, expandListener, actionListener) {
        var selectedChild = 0
        var firstChildIndex = 0
        var categoryItems: MutableList<SideBarItem>
        val categorySelectedBarView: TextView

        init {
            selectedChild = 0
            firstChildIndex = 0
            categoryItems = items
            // Fills ExpandableViewHolder's holder field with this instance.
            holder = this
            categorySelectedBarView = itemView.findViewById(IdRes.sidebar_item_selected_bar)
            // A style that matches none of the three constants applies no background, so the
            // layout's own background remains.
            when (style) {
                SIDEBAR_ITEM_PARENT_CATEGORY -> ViewStyles.applyBackground(itemView,
                    itemView.context.resources.getColor(ColorRes.sidebar_item_selected_background,
                        itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.cms_color_white, itemView.context.theme))

                SIDEBAR_ITEM_SUBFUNCTION -> ViewStyles.applyBackground(itemView,
                    itemView.context.resources.getColor(ColorRes.cms_color_black_350,
                        itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.cms_color_black_350,
                        itemView.context.theme))

                SIDEBAR_ITEM_SUBFUNCTION_GRANDCHILD -> ViewStyles.applyBackground(itemView,
                    itemView.context.resources.getColor(ColorRes.cms_color_black_865,
                        itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.cms_color_black_865,
                        itemView.context.theme))
            }

            // Kept in itemClickListener instead of being set on itemView; the view's own click
            // listener is still the DispatchClickListener that ExpandableViewHolder's init
            // installed.
            itemClickListener = CategoryClickListener(this, style ,selectAble, itemView)
            // 第一個 Category item 位置在哪
            for (i in categoryItems.indices) {
                if (categoryItems[i] is CategoryItem) {
                    firstChildIndex = i
                    break
                }
            }

        }

        override fun bind(position: Int) {
            // With firstChildIndex 2, binding position 5 gives index 3, which is appended to the
            // localized prefix for accessibility. Rows before the first CategoryItem would get a
            // negative number.
            val itemIndex = position - firstChildIndex
            itemView.contentDescription = AppContextHolder.context.getString(
                    StringRes.content_des_sidebar_category) + itemIndex
            titleView.text = categoryItems[position].sideBarTitle
            // PLAIN_TEXT_SUB rows may wrap to two lines and every other type stays on one.
            // RecyclerView recycles a holder only within its own view type, so this branch gives
            // the same result on each bind of a given holder.
            if (itemViewType == PLAIN_TEXT_SUB_ITEM_VIEW_TYPE) {
                titleView.maxLines = 2
            } else {
                titleView.setSingleLine()
            }
            if (categoryItems[position].drawable != 0) {
                iconView.setImageResource(categoryItems[position].drawable)
                ViewStyles.applyImageTint(iconView.iconImage,
                    Analytics.instance().subThemeColor(ThemeSelector.primaryColor(), ColorRes.default_sub_theme_color),
                    Analytics.instance().iconColor( Color.parseColor("#BBBBBB")))
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }

            if (categoryItems[position].nextList != null && categoryItems[position].nextList!!.size > 0) {
                arrowView.visibility = View.VISIBLE
                ViewStyles.applyBackground(categorySelectedBarView,
                    itemView.context.resources.getColor(ColorRes.transparent, itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.transparent,
                        itemView.context.theme))
            } else {
                arrowView.visibility = View.GONE
                ViewStyles.applyBackground(categorySelectedBarView,
                    itemView.context.resources.getColor(ColorRes.cms_color_black,
                        itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.transparent,
                        itemView.context.theme))
            }

            // The item's expend flag picks the arrow image. For parent-category rows it also sets
            // the second background colour: the selected-background colour when expanded and white
            // when collapsed. Both arrow getters build a new drawable on every read.
            if (categoryItems[position].expend) {
                if (style == SIDEBAR_ITEM_PARENT_CATEGORY) {
                    ViewStyles.applyBackground(itemView,
                        itemView.context.resources.getColor(ColorRes.sidebar_item_selected_background,
                            itemView.context.theme),
                        itemView.context.resources.getColor(ColorRes.sidebar_item_selected_background,
                            itemView.context.theme))
                }
                arrowView.setImageDrawable(upArrow)
            } else {
                if (style == SIDEBAR_ITEM_PARENT_CATEGORY) {
                    ViewStyles.applyBackground(itemView,
                        itemView.context.resources.getColor(ColorRes.sidebar_item_selected_background,
                            itemView.context.theme),
                        itemView.context.resources.getColor(ColorRes.cms_color_white,
                            itemView.context.theme))
                }
                arrowView.setImageDrawable(downArrow)
            }

            // Numeric badges above zero are shown and zero or negative ones are hidden. A
            // non-numeric badge that exactly matches a BadgeType constant name (valueOf is
            // case-sensitive) shows a localized string; for example, "Promotion" shows the promote
            // text, while "promotion" is shown as raw text.
            if (categoryItems[position].badge != null) {
                var number: Int?
                number = try {
                    categoryItems[position].badge!!.toInt()
                } catch (e: NumberFormatException) {
                    Log.e("NormalViewHolder", "isNumber failed" + e, e)
                    null
                }

                if (number != null) {
                    if (categoryItems[position].badge!!.toInt() > 0) {
                        badgeView.text = categoryItems[position].badge
                        badgeView.visibility = View.VISIBLE
                        ViewStyles.applyBadgeStyle(badgeView)
                    } else {
                        badgeView.visibility = View.GONE
                    }
                } else {
                    // valueOf is called here only as a probe; an IllegalArgumentException means
                    // the text is not a predefined badge name.
                    val isPredefinedBadge = try {
                        BadgeType.valueOf(categoryItems[position].badge!!)
                        true
                    } catch (e: IllegalArgumentException) { false }
                    if (isPredefinedBadge) {
                        val badge = BadgeType.valueOf(categoryItems[position].badge!!)

                        when (badge) {
                            // None hides the badge even though the item carries badge text.
                            BadgeType.None -> {
                                badgeView.visibility = View.GONE
                            }
                            BadgeType.Promotion -> {
                                badgeView.text = AppContextHolder.resources().getString(StringRes.sidebar_badge_promote)
                                badgeView.visibility = View.VISIBLE
                                ViewStyles.applyBadgeStyle(badgeView)
                            }
                            BadgeType.PromotionAndFreeGift -> {
                                badgeView.text = AppContextHolder.resources().getString(StringRes.sidebar_badge_promote_and_freegift)
                                badgeView.visibility = View.VISIBLE
                                ViewStyles.applyBadgeStyle(badgeView)
                            }
                            BadgeType.FreeGift -> {
                                badgeView.text = AppContextHolder.resources().getString(StringRes.sidebar_badge_freegift)
                                badgeView.visibility = View.VISIBLE
                                ViewStyles.applyBadgeStyle(badgeView)
                            }
                            else -> { }
                        }
                    } else {
                        badgeView.text = categoryItems[position].badge
                        badgeView.visibility = View.VISIBLE
                        ViewStyles.applyBadgeStyle(badgeView)
                    }
                }
            } else {
                badgeView.visibility = View.GONE
            }

            // Both fields take the bound position; currentPosition is what
            // ExpandableViewHolder.countVisibleChildren and the click listeners read.
            this.selectedChild = position
            this.currentPosition = position
        }

        // This bind does not call super, so this override is reached only from code outside bind.
        override fun updatePosition(position: Int) {
            this.selectedChild = position
            this.currentPosition = position
        }
    }

    /**
     * Like NormalItemViewHolder, but bind sets only the title, icon and arrow, and leaves the
     * badge and selected-bar views as the layout or an earlier binding left them.
     */
    class PlainItemViewHolder(itemView: View, items: MutableList<SideBarItem>, actionListener: SidebarActionListener?) : NormalItemViewHolder(itemView, items, actionListener) {
        var plainPosition: Int = DEFAULT_INDEX
        var plainItems: MutableList<SideBarItem>

        init {
            // The same list object the superclass holds as `items`.
            plainItems = items
            titleView.setSingleLine()
            // Replaces the superclass's click listener with a new RelatedCategoryClickListener
            // bound to this holder.
            itemView.setOnClickListener(RelatedCategoryClickListener(this, actionListener, itemView))
        }

        override fun bind(position: Int) {
            titleView.text = plainItems[position].sideBarTitle
            if (plainItems[position].drawable != 0) {
                iconView.setImageResource(plainItems[position].drawable)
                ViewStyles.applyImageTint(iconView.iconImage,
                    Analytics.instance().subThemeColor(ThemeSelector.primaryColor(), ColorRes.default_sub_theme_color),
                    Analytics.instance().iconColor( Color.parseColor("#BBBBBB")))
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
            if (plainItems[position].nextList != null && plainItems[position].nextList!!.size > 0) {
                arrowView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.GONE
            }
            this.plainPosition = position
        }

        override fun updatePosition(position: Int) {
            this.plainPosition = position
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    /**
     * Has the same binding logic as PlainItemViewHolder, with the position kept in its own
     * subPosition field.
     */
    class SubItemViewHolder(itemView: View, items: MutableList<SideBarItem>, actionListener: SidebarActionListener?) : NormalItemViewHolder(itemView, items, actionListener) {
        var subPosition: Int = DEFAULT_INDEX
        var subItems: MutableList<SideBarItem>

        init {
            subItems = items
            titleView.setSingleLine()
            itemView.setOnClickListener(RelatedCategoryClickListener(this, actionListener, itemView))
        }

        override fun bind(position: Int) {
            titleView.text = subItems[position].sideBarTitle
            if (subItems[position].drawable != 0) {
                iconView.setImageResource(subItems[position].drawable)
                ViewStyles.applyImageTint(iconView.iconImage,
                    Analytics.instance().subThemeColor(ThemeSelector.primaryColor(), ColorRes.default_sub_theme_color),
                    Analytics.instance().iconColor( Color.parseColor("#BBBBBB")))
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
            if (subItems[position].nextList != null && subItems[position].nextList!!.size > 0) {
                arrowView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.GONE
            }
            this.subPosition = position
        }

        override fun updatePosition(position: Int) {
            this.subPosition = position
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    /**
     * Reuses NormalItemViewHolder.bind through super, then adds an accessibility description based
     * on the article type. Clicks go to a DispatchClickListener, which replaces the listener set
     * by the superclass.
     */
    class ArticleItemViewHolder(itemView: View, items: MutableList<SideBarItem>, actionListener: SidebarActionListener?) : NormalItemViewHolder(itemView, items, actionListener) {
        var articlePosition: Int = 0
        var articleItems: MutableList<SideBarItem>
        var articleActionListener: SidebarActionListener? = null

        init {
            this.articleItems = items
            this.articleActionListener = actionListener
            itemView.setOnClickListener(DispatchClickListener(this, itemView))
        }

        override fun bind(position: Int) {
            // super.bind ends with updatePosition, which this class overrides, so the position
            // lands in articlePosition.
            super.bind(position)
            val item = articleItems[position]
            // Items that are not ArticleItem, or article types other than the three checked, get
            // an empty description, which also clears one left by an earlier binding.
            var navigationContDescription = ""
            if (item is ArticleItem) {
                if (ArticleType.Article == item.articleType) {
                    navigationContDescription = AppContextHolder.context.getString(StringRes.content_des_sidebar_article)
                } else if (ArticleType.Album == item.articleType) {
                    navigationContDescription = AppContextHolder.context.getString(StringRes.content_des_sidebar_album)
                } else if (ArticleType.Video == item.articleType) {
                    navigationContDescription = AppContextHolder.context.getString(StringRes.content_des_sidebar_video)
                }
            }
            itemView.contentDescription = navigationContDescription
        }

        override fun updatePosition(position: Int) {
            this.articlePosition = position
        }
    }

    /**
     * Holder for BADGE_VIEW_TYPE. bind builds a rounded badge background each time, and a tap on
     * the badge itself goes to a BadgeClickListener when the item is a BadgeItem.
     */
    class BadgeItemViewHolder(itemView: View, items: MutableList<SideBarItem>, actionListener: SidebarActionListener?) : NormalItemViewHolder(itemView, items, actionListener) {
        var badgePosition: Int = 0
        var badgeItems: MutableList<SideBarItem>
        var badgeActionListener: SidebarActionListener?
        var badgeSelectedBarView: TextView

        init {
            badgeItems = items
            badgeActionListener = actionListener
            badgeSelectedBarView = itemView.findViewById(IdRes.sidebar_item_selected_bar)
            titleView.setSingleLine()
            // Row clicks go to a DispatchClickListener bound to this holder, replacing the
            // superclass's listener.
            itemView.setOnClickListener(DispatchClickListener(this, itemView))
        }

        override fun bind(position: Int) {
            titleView.text = badgeItems[position].sideBarTitle
            ViewStyles.applyBackground(badgeSelectedBarView, itemView.context.resources.getColor(ColorRes.cms_color_black, itemView.context.theme), itemView.context.resources.getColor(ColorRes.transparent, itemView.context.theme))
            if (badgeItems[position].drawable != 0) {
                iconView.setImageResource(badgeItems[position].drawable)
                // Unlike the other holders, the tint colours go straight from ThemeSelector and a
                // fixed colour, without passing through Analytics.
                ViewStyles.applyImageTint(iconView.iconImage,
                    ThemeSelector.primaryColor(),
                    Color.parseColor("#BBBBBB"))
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }

            if (badgeItems[position].nextList != null && badgeItems[position].nextList!!.size > 0) {
                arrowView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.GONE
            }

            val item = badgeItems[position]
            if (item.badge != null) {
                badgeView.text = item.badge
                badgeView.visibility = View.VISIBLE
                if (item is BadgeItem) {
                    // The listener captures the item and the position current at this bind.
                    badgeView.setOnClickListener(BadgeClickListener(this, item, position))
                }
                val metrics = AppContextHolder.resources().displayMetrics
                // A new drawable is built on each bind with a 10 dp corner radius and a 32 x 19 dp
                // intrinsic size; at density 3.0 that is a 30 px radius and 96 x 57 px.
                val badgeBackground = GradientDrawable()
                badgeBackground.setColor(Analytics.instance().badgeBackgroundColor(Color.parseColor("#FF5353")))
                badgeBackground.cornerRadius = DensityUtils.toPx(10.0f, metrics).toFloat()
                badgeBackground.setSize(DensityUtils.toPx(32.0f, metrics), DensityUtils.toPx(19.0f, metrics))
                badgeView.background = badgeBackground
                ViewStyles.applyTextColors(badgeView,
                    Analytics.instance().backgroundColor(ThemeSelector.badgeColor()),
                    Analytics.instance().backgroundColor(ThemeSelector.badgeColor()))
                // Called after the rounded drawable is assigned, so the tag colours passed to
                // ViewStyles.applyBackground are applied on top of that assignment.
                ViewStyles.applyBackground(badgeView,
                    Analytics.instance().tagColor(ThemeSelector.primaryColor()),
                    Analytics.instance().tagColor(ThemeSelector.primaryColor()))
            } else {
                badgeView.visibility = View.GONE
            }
            this.badgePosition = position
        }

        override fun updatePosition(position: Int) {
            this.badgePosition = position
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, which keeps RecyclerView from calling the methods that
        // dereference `items`.
        return items?.size ?: 0
    }

    /**
     * Maps each item to a view type by its runtime class. The first matching branch wins, so an
     * item whose class matches more than one listed type gets the earlier one. A SectionItem with
     * a null or empty title becomes SECTION_ITEM_NO_CONTENT_VIEW_TYPE, and an unmatched item
     * returns 8, which matches no constant and falls to onCreateViewHolder's final else branch.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        return when (item) {
            is SectionItem -> {
                if (item.sideBarTitle.isNullOrEmpty()) {
                    SECTION_ITEM_NO_CONTENT_VIEW_TYPE
                } else {
                    SECTION_ITEM_VIEW_TYPE
                }
            }
            is SimpleItem -> COMMON_ITEM_VIEW_TYPE
            is ArticleItem -> ARTICLE_ITEM_VIEW_TYPE
            is NormalItem -> NORMAL_ITEM_VIEW_TYPE
            is CategoryChildItem -> CATEGORY_CHILD_ITEM_VIEW_TYPE
            is CategoryItem -> CATEGORY_ITEM_VIEW_TYPE
            is SideBarActivity -> ACTIVITY_ITEM_VIEW_TYPE
            is PlainTextItem -> PLAIN_TEXT_ITEM_VIEW_TYPE
            is SubItem -> SUB_ITEM_VIEW_TYPE
            is PlainItem -> PLAIN_ITEM_VIEW_TYPE
            is SectionTitleItem -> SECTION_ITEM_TITLE_VIEW_TYPE
            is EmptyCategoryItem -> EMPTY_CATEGORY_VIEW_TYPE
            is BadgeItem -> BADGE_VIEW_TYPE
            is PlainSubItem -> PLAIN_TEXT_SUB_ITEM_VIEW_TYPE
            is SubCategoryChildItem -> SUB_CATEGORY_CHILD_ITEM_VIEW_TYPE
            is GrandchildItem -> GRANDCHILD_CATEGORIES_VIEW_TYPE
            is FanPageItem -> FAN_PAGE_VIEW_TYPE
            is FrequentlyUsedItem -> FREQUENTLY_USED_TYPE
            is LangItem -> LANG_ITEM_VIEW_TYPE
            is CurrencyItem -> CURRENCY_ITEM_VIEW_TYPE
            else -> 8
        }
    }

    /**
     * The cast holds because every holder onCreateViewHolder returns extends
     * BaseSidebarViewHolder. Selection compares the position with the companion selectedPosition,
     * where -1 matches no row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseSidebarViewHolder).bind(position)
        if (selectedPosition == position) {
            holder.itemView.isSelected = true
            holder.setSelectedState(true)
        } else {
            holder.itemView.isSelected = false
            holder.setSelectedState(false)
        }

        // A new touch listener is created on each bind and captures the position at that moment,
        // so it follows the row only as long as the row is rebound after moving.
        holder.itemView.setOnTouchListener(SidebarTouchListener(this, position, holder))
    }

    /**
     * Chooses a layout and holder class for each view type. `items!!` throws if the list is still
     * null, and the captured list object is shared by every holder created here. Some branches
     * return at once and others assign `holder` and return at the end; both paths have the same
     * result.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: BaseSidebarViewHolder
        val list = items!!

        if (viewType == SECTION_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_section_header, parent, false)
            holder = ConditionalSectionHeaderViewHolder(itemView, list, true)
        } else if (viewType == SECTION_ITEM_NO_CONTENT_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_section_no_content, parent, false)
            holder = ConditionalSectionHeaderViewHolder(itemView, list, false)
        } else if (viewType == NORMAL_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            // NORMAL_ITEM_VIEW_TYPE rows get CrmItemViewHolder, whose visibility depends on shared
            // preferences.
            holder = CrmItemViewHolder(itemView, list, actionListener)
        } else if (viewType == CATEGORY_ITEM_VIEW_TYPE || viewType == PLAIN_TEXT_SUB_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            // Both types get the parent-category palette; only CATEGORY_ITEM_VIEW_TYPE rows are
            // selectable.
            holder = CategoryItemViewHolder(itemView, list, expandedPositions, expandListener, actionListener, SIDEBAR_ITEM_PARENT_CATEGORY, viewType == CATEGORY_ITEM_VIEW_TYPE)
        } else if (viewType == CATEGORY_CHILD_ITEM_VIEW_TYPE || viewType == SUB_CATEGORY_CHILD_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_categorylist_child_item, parent, false)
            // Children get the sub-function background. Only CATEGORY_CHILD rows are selectable.
            holder = CategoryItemViewHolder(itemView, list, expandedPositions, expandListener, actionListener, SIDEBAR_ITEM_SUBFUNCTION, viewType == CATEGORY_CHILD_ITEM_VIEW_TYPE)
        } else if (viewType == GRANDCHILD_CATEGORIES_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_categorylist_grandchild_item, parent, false)
            // Grandchild rows use their own palette and are never selectable.
            return CategoryItemViewHolder(itemView, list, expandedPositions, expandListener, actionListener, SIDEBAR_ITEM_SUBFUNCTION_GRANDCHILD, false)
        } else if (viewType == ACTIVITY_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            // SideBarActivity items get ExpandableCategoryViewHolder, whose click reports a
            // tracking event and a NonNavigation action.
            return ExpandableCategoryViewHolder(itemView, list, expandedPositions, expandListener, actionListener)
        } else if (viewType == PLAIN_TEXT_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            return NormalItemViewHolder(itemView, list, actionListener)
        } else if (viewType == ARTICLE_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            return ArticleItemViewHolder(itemView, list, actionListener)
        } else if (viewType == SUB_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            return SubItemViewHolder(itemView, list, actionListener)
        } else if (viewType == PLAIN_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            return  PlainItemViewHolder(itemView, list, actionListener)
        } else if (viewType == SECTION_ITEM_TITLE_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_section_header, parent, false)
            return SectionHeaderViewHolder(itemView, list)
        } else if (viewType == EMPTY_CATEGORY_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_category_empty, parent, false)
            return EmptyCategoryViewHolder(itemView, list)
        } else if (viewType == BADGE_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            return BadgeItemViewHolder(itemView, list, actionListener)
        } else if (viewType == FAN_PAGE_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            // Set once at creation; NormalItemViewHolder.bind never touches contentDescription, so
            // the fan-page description stays through recycling.
            itemView.contentDescription = AppContextHolder.context.getString(StringRes.content_des_sidebar_fan_page)
            return NormalItemViewHolder(itemView, list, actionListener)
        } else if (viewType == FREQUENTLY_USED_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.custom_ui_side_bar_frequently_used, parent, false)
            return FrequentlyUsedViewHolder(itemView, list, walletClickListener)
        } else if (viewType == LANG_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_switch_lang_item, parent, false)
            return LanguageViewHolder(itemView, list, actionListener)
        } else if (viewType == CURRENCY_ITEM_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_switch_currency_item, parent, false)
            return CurrencyViewHolder(itemView, list, actionListener)
        } else {
            // Reached by COMMON_ITEM_VIEW_TYPE and by the fallback type 8 from getItemViewType.
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutRes.sidebar_normal_item, parent, false)
            holder = NormalItemViewHolder(itemView, list, actionListener)
        }
        return holder
    }

    /**
     * Holder for ACTIVITY_ITEM_VIEW_TYPE rows. Its itemClickListener reads currentPosition, which
     * the latest bind stored.
     */
    class ExpandableCategoryViewHolder(itemView: View, items: MutableList<SideBarItem>, expandedPositions: MutableList<Int>, expandListener: SidebarExpandListener?, actionListener: SidebarActionListener?) :
        ExpandableViewHolder(itemView, items, expandedPositions, expandListener, actionListener) {
        var activityItems: MutableList<SideBarItem>

        init {
            holder = this
            activityItems = items
            titleView.setSingleLine()
            this.itemClickListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    // actionListener is dereferenced with !!, so a click throws if the adapter had
                    // no action listener when this holder was created. The tracking event uses the
                    // localized category label and the row's title.
                    this@ExpandableCategoryViewHolder.actionListener!!.onTrackEvent(itemView.context.getString(StringRes.fa_side_bar_category), null, activityItems[currentPosition].sideBarTitle, null)
                    // Sent after the tracking call, with an empty Bundle and the bound position.
                    this@ExpandableCategoryViewHolder.actionListener!!.onItemAction("NonNavigation", Bundle(), currentPosition)
                }
            }
        }

        override fun bind(position: Int) {
            // expandableItems and activityItems refer to the same list object, so mixing them
            // within this method reads the same items.
            titleView.text = expandableItems[position].sideBarTitle
            if (expandableItems[position].drawable != 0) {
                iconView.setImageResource(expandableItems[position].drawable)
                ViewStyles.applyImageTint(iconView.iconImage,
                    Analytics.instance().subThemeColor(ThemeSelector.primaryColor(), ColorRes.default_sub_theme_color),
                    Analytics.instance().iconColor( Color.parseColor("#BBBBBB")))
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
            if (activityItems[position].nextList != null && activityItems[position].nextList!!.size > 0) {
                arrowView.visibility = View.VISIBLE
            } else {
                arrowView.visibility = View.GONE
            }

            // The arrow image follows the expend flag even when the arrow is hidden because the
            // item has no children.
            if (activityItems[position].expend) {
                arrowView.setImageDrawable(upArrow)
            } else {
                arrowView.setImageDrawable(downArrow)
            }

            this.currentPosition = position
        }
    }

    /**
     * Base for expandable rows. It keeps the shared expandedPositions list, both listeners and the
     * current position for click and count logic. Its init replaces NormalItemViewHolder's click
     * listener with a DispatchClickListener bound to this holder and the list.
     */
    open class ExpandableViewHolder(itemView: View, items: MutableList<SideBarItem>, expandedPositions: MutableList<Int>, expandListener: SidebarExpandListener?, actionListener: SidebarActionListener?) : NormalItemViewHolder(itemView, items, actionListener) {

        var itemClickListener: View.OnClickListener? = null
        var currentPosition: Int = 0
        var holder: RecyclerView.ViewHolder? = null
        /**
         * The empty ArrayList is replaced in init by the adapter's shared list.
         */
        var expandedPositions: MutableList<Int> = ArrayList()
        var expandableItems: MutableList<SideBarItem>
        var expandListener: SidebarExpandListener?
        var actionListener: SidebarActionListener?

        init {
            this.expandableItems = items
            this.expandedPositions = expandedPositions
            this.expandListener = expandListener
            this.actionListener = actionListener
            itemView.setOnClickListener(DispatchClickListener(this, items))
        }

        // Counts the rows below this item, including the children of expanded children.
        fun countVisibleChildren(): Int {
            // Worked example: the current row has 3 children, and the child at +2 is expanded with
            // 2 children, so count becomes 5 and the loop goes on to +5, checking those rows as
            // well. Requires a non-null nextList on the current row and on every expanded row in
            // range, and the counted rows must lie within `items`.
            var count = expandableItems[currentPosition].nextList!!.size
            var i = 1
            while (i <= count) {
                if (expandableItems[currentPosition + i].expend) {
                    count = expandableItems[currentPosition + i].nextList!!.size + count
                }
                i++
            }
            return count
        }

        /**
         * Each read loads a new drawable and tints it with cms_color_black for both colour
         * arguments, so callers get a separate instance each time.
         */
        val downArrow: Drawable
            get() {
                val downArrow = AppContextHolder.resources().getDrawable(DrawableRes.icon_common_downarrow)
                ViewStyles.tintDrawable(downArrow,
                    itemView.context.resources.getColor(ColorRes.cms_color_black, itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.cms_color_black, itemView.context.theme))
                return downArrow
            }

        /**
         * Built the same way as downArrow from the up-arrow icon, and also a new instance on each
         * read.
         */
        val upArrow: Drawable
            get() {
                val upArrow = AppContextHolder.resources().getDrawable(DrawableRes.icon_common_uparrow)
                ViewStyles.tintDrawable(upArrow,
                    itemView.context.resources.getColor(ColorRes.cms_color_black, itemView.context.theme),
                    itemView.context.resources.getColor(ColorRes.cms_color_black, itemView.context.theme))
                return upArrow
            }
    }

    /**
     * Holder for EMPTY_CATEGORY_VIEW_TYPE. It has no styling step, and bind writes the title only
     * when the item really is an EmptyCategoryItem.
     */
    class EmptyCategoryViewHolder(itemView: View, var items: MutableList<SideBarItem>) : BaseSidebarViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(IdRes.sidebar_category_empty_title)
        override fun bind(position: Int) {
            if (items[position] is EmptyCategoryItem) {
                titleView.text = items[position].sideBarTitle
            }
        }

        override fun setSelectedState(selected: Boolean) {
        }
    }

    /**
     * Currency switch row. Styling happens once in init, while bind reads the user's session each
     * time to show the name and currency, and installs a CloseClickListener.
     */
    class CurrencyViewHolder(itemView: View, var items: MutableList<SideBarItem>,
                             var actionListener: SidebarActionListener?) :
        BaseSidebarViewHolder(itemView) {

        var iconView: IconTextView
        var titleView: TextView
        /**
         * This holder's own field; it does not affect the companion selectedPosition that
         * onBindViewHolder compares.
         */
        var selectedPosition = 0
        init {

            val selectedBarView = itemView.findViewById<TextView>(IdRes.sidebar_item_selected_bar)
            titleView = itemView.findViewById(IdRes.sidebar_item_title)
            iconView = itemView.findViewById(IdRes.sidebar_item_icon)
            ViewStyles.applyBackground(selectedBarView,
                itemView.context.resources.getColor(ColorRes.cms_color_black, itemView.context.theme),
                Analytics.instance().backgroundColor( Color.parseColor("#00000000")))
            ViewStyles.applyTextColors(titleView,
                Analytics.instance().textColor(itemView.context.resources.getColor(ColorRes.font_side_menu)),
                Analytics.instance().textColor( Color.parseColor("#333333")))
            ViewStyles.applyTextColors(iconView, Analytics.instance()
                    .textColor(itemView.context.resources.getColor(ColorRes.font_side_menu)),
                Analytics.instance().textColor(Color.parseColor("#333333")))
            ViewStyles.applyBackground(itemView,
                Analytics.instance().keyedColor( ThemeColorKey.regularColor.name,
                    itemView.context.resources.getColor(ColorRes.sidebar_item_selected_background),
                    CmsColors.cms_color_black_945),
                Analytics.instance().backgroundColor(itemView.context.resources
                    .getColor(ColorRes.sidebar_item_background))
            )

        }

        override fun bind(position: Int) {
            selectedPosition = position
            // Looked up on each bind instead of being cached in a field.
            val selected = itemView.findViewById<TextView>(IdRes.sidebar_item_selected_currency)
            titleView.text = items[selectedPosition].sideBarTitle
            val userSession = UserSession(itemView.context)
            // Joins the two values with one space; if displayName() gives "X" and currencyText
            // gives "Y", the label reads "X Y".
            selected.text = String.format("%s %s", userSession.displayName(),
                LocaleFormatter.currencyText(userSession))
            // A new listener bound to this holder is installed on every bind.
            itemView.setOnClickListener(CloseClickListener(this))
        }

        override fun setSelectedState(selected: Boolean) {
            setUnderline(titleView, selected)
        }

    }

    /**
     * Language switch row, styled like CurrencyViewHolder. The selected language text comes from
     * the user session on each bind.
     */
    class LanguageViewHolder(itemView: View, var items: MutableList<SideBarItem>,
                             var actionListener: SidebarActionListener?) :
        BaseSidebarViewHolder(itemView) {
        var titleView: TextView
        /**
         * lateinit and assigned only in bind, so reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var langView: TextView
        var selectedBarView: TextView
        var selectedPosition = 0
        var iconView: IconTextView

        init {
            selectedBarView = itemView.findViewById(IdRes.sidebar_item_selected_bar)
            titleView = itemView.findViewById(IdRes.sidebar_item_title)
            iconView = itemView.findViewById(IdRes.sidebar_item_icon)
            ViewStyles.applyBackground(selectedBarView,
                itemView.context.resources.getColor(ColorRes.cms_color_black, itemView.context.theme),
                Analytics.instance().backgroundColor( Color.parseColor("#00000000")))

            ViewStyles.applyTextColors(titleView,
                Analytics.instance().textColor(itemView.context.resources.getColor(ColorRes.font_side_menu)),
                Analytics.instance().textColor( Color.parseColor("#333333")))
            ViewStyles.applyTextColors(iconView, Analytics.instance()
                .textColor(itemView.context.resources.getColor(ColorRes.font_side_menu)),
                Analytics.instance().textColor(Color.parseColor("#333333")))

            ViewStyles.applyBackground(itemView,
                Analytics.instance().keyedColor( ThemeColorKey.regularColor.name,
                    itemView.context.resources.getColor(ColorRes.sidebar_item_selected_background),
                    CmsColors.cms_color_black_945),
                Analytics.instance().backgroundColor(itemView.context.resources
                    .getColor(ColorRes.sidebar_item_background))
            )

        }

        override fun bind(position: Int) {
            selectedPosition = position
            langView = itemView.findViewById(IdRes.sidebar_item_selected_lang)
            titleView.text = items[selectedPosition].sideBarTitle
            // A new UserSession is created from the view's context for each bind.
            langView.text = LocaleFormatter.languageText(UserSession(itemView.context))

            itemView.setOnClickListener(CloseClickListener(this))
        }

        override fun setSelectedState(selected: Boolean) {
            setUnderline(titleView, selected)
        }

    }

    /**
     * Companion state is shared by every SidebarAdapter instance.
     */
    companion object {
        @JvmField
        var selectedPosition = -1

        /**
         * View type ids returned by getItemViewType; 8 is absent here and is the fallback type.
         */
        private const val COMMON_ITEM_VIEW_TYPE = 1
        private const val SECTION_ITEM_VIEW_TYPE = 2
        private const val NORMAL_ITEM_VIEW_TYPE = 3
        private const val CATEGORY_CHILD_ITEM_VIEW_TYPE = 9
        private const val CATEGORY_ITEM_VIEW_TYPE = 10
        private const val ACTIVITY_ITEM_VIEW_TYPE = 11
        private const val PLAIN_TEXT_ITEM_VIEW_TYPE = 12
        private const val ARTICLE_ITEM_VIEW_TYPE = 13
        private const val SUB_ITEM_VIEW_TYPE = 14
        private const val SECTION_ITEM_TITLE_VIEW_TYPE = 16
        private const val BADGE_VIEW_TYPE = 17
        private const val PLAIN_TEXT_SUB_ITEM_VIEW_TYPE = 18
        private const val SUB_CATEGORY_CHILD_ITEM_VIEW_TYPE = 19
        private const val SECTION_ITEM_NO_CONTENT_VIEW_TYPE = 20
        private const val FAN_PAGE_VIEW_TYPE = 21
        private const val LANG_ITEM_VIEW_TYPE = 22
        private const val CURRENCY_ITEM_VIEW_TYPE = 23
        private const val EMPTY_CATEGORY_VIEW_TYPE = 24
        private const val GRANDCHILD_CATEGORIES_VIEW_TYPE = 25
        private const val PLAIN_ITEM_VIEW_TYPE = 26
        private const val FREQUENTLY_USED_TYPE = 6430

        /**
         * Palette codes passed to CategoryItemViewHolder as `style`.
         */
        private const val SIDEBAR_ITEM_PARENT_CATEGORY = 1
        private const val SIDEBAR_ITEM_SUBFUNCTION = 2
        private const val SIDEBAR_ITEM_SUBFUNCTION_GRANDCHILD = 3

        /**
         * Selecting replaces all paint flags with the underline flag alone, and the OR on the next
         * line leaves that unchanged. Deselecting sets the flags to 0, after which the underline
         * test finds nothing left to remove. Both paths clear the anti-alias flag, which is why it
         * is turned back on at the end.
         */
        @JvmStatic
        fun setUnderline(titleView: TextView, selected: Boolean) {
            if (selected) {
                titleView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
                titleView.paintFlags = titleView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                titleView.setPaintFlags(0)
                if (titleView.getPaintFlags() and Paint.UNDERLINE_TEXT_FLAG == Paint.UNDERLINE_TEXT_FLAG) {
                    titleView.setPaintFlags(titleView.getPaintFlags() xor Paint.UNDERLINE_TEXT_FLAG)
                }
            }
            titleView.paint.setAntiAlias(true)
        }
    }
}
