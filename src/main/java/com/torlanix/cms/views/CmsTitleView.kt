/*
 * Renders a configurable section heading from a CmsTitle, setting its text, a font size chosen by
 * heading level, text color, horizontal placement, background color and padding. setupCmsTitle is
 * the only entry point: it applies the private setters in a fixed order, then computes padding
 * either from fixed dp defaults or from percentages of the screen size. Missing or blank style
 * values fall back to defaults, so a title with no style still renders centered, in
 * cms_text_default_color, at size 15, on a cms_color_white background.
 */
package com.torlanix.cms.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.context.AppContextHolder
import app.context.ColorRes
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import com.torlanix.cms.HeadingType
import com.torlanix.data.model.cms.model.data.CmsTitle
import theme.DensityUtils
import java.util.Locale
import kotlin.math.max

class CmsTitleView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val titleView: TextView by lazy {
        this.findViewById(IdRes.cms_item_view_title)
    }

    init {
        View.inflate(context, LayoutRes.cms_item_view_title, this)
    }

    /**
     * H1 maps to 17, H3 to 13, and H2 or any unknown or null heading to 15. The number goes
     * through DensityUtils.toTextSize with the app-wide display metrics before it is set.
     */
    private fun setTitleHeading(heading: String?) {
        val fontSize: Float = when (heading) {
            HeadingType.H1.value -> {
                17f
            }
            HeadingType.H2.value -> {
                15f
            }
            HeadingType.H3.value -> {
                13f
            }
            else -> {
                15f
            }
        }
        titleView.textSize = DensityUtils.toTextSize(fontSize, AppContextHolder.getResources().displayMetrics)
    }

    /**
     * Null and blank strings both use cms_text_default_color; any other string goes to
     * Color.parseColor, which throws if it cannot parse it.
     */
    private fun setTitleColor(color: String?) {
        color?.let {
            if (!it.isBlank()) {
                titleView.setTextColor(Color.parseColor(it))
            } else {
                titleView.setTextColor(ContextCompat.getColor(context, ColorRes.cms_text_default_color))
            }
        } ?: run {
            titleView.setTextColor(ContextCompat.getColor(context, ColorRes.cms_text_default_color))
        }
    }

    private fun setTitleAlign(align: String?) {
        // Every call replaces the title's existing params with new wrap-content ones, so only the
        // rule added here positions the title inside this layout; gravity is set alongside it.
        val alignParam: LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        when (align?.lowercase(Locale.getDefault())) {
            "right" -> {
                alignParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                titleView.gravity = Gravity.RIGHT
            }
            "left" -> {
                alignParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                titleView.gravity = Gravity.LEFT
            }
            else -> {  //預設置中
                alignParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
                titleView.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        titleView.layoutParams = alignParam
    }

    /**
     * Colors this whole layout, not only the title text; a null or blank value uses
     * cms_color_white.
     */
    private fun setTitleBgColor(bgColor: String?) {
        bgColor?.let {
            if (it.isBlank()) {
                setBackgroundColor(ContextCompat.getColor(context, ColorRes.cms_color_white))
            } else {
                setBackgroundColor(Color.parseColor(it))
            }
        } ?: run {
            setBackgroundColor(ContextCompat.getColor(context, ColorRes.cms_color_white))
        }
    }

    fun setupCmsTitle(titleInfo: CmsTitle) {
        // Hiding only changes visibility; the styling and padding below are still applied, so a
        // later call with isHide false shows a fully styled title.
        if (titleInfo.isHide) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            // A null or empty title shows cms_item_title_default, while a blank but non-empty
            // title is shown as it is.
            titleInfo.title?.let {
                if (it.isNotEmpty()) {
                    titleView.text = it
                } else {
                    titleView.setText(StringRes.cms_item_title_default)
                }
            } ?: run {
                titleView.setText(StringRes.cms_item_title_default)
            }
        }
        setTitleHeading(titleInfo.textStyle?.heading)
        setTitleColor(titleInfo.textStyle?.color)
        setTitleAlign(titleInfo.textStyle?.align)
        setTitleBgColor(titleInfo.cmsSpaceInfo?.backgroundColor)

        var topPadding : Int
        var start : Int
        var end : Int
        var bottomPadding = 0

        val spacingStyle = titleInfo.cmsSpaceInfo?.spacingSetting
        val contentWidth = context.resources.displayMetrics.widthPixels
        val contentHeight = context.resources.displayMetrics.heightPixels
        val paddingLeftPercent = titleInfo.cmsSpaceInfo?.paddingLeft ?: 0
        val paddingRightPercent = titleInfo.cmsSpaceInfo?.paddingRight ?: 0
        val paddingTopPercent = titleInfo.cmsSpaceInfo?.paddingTop ?: 0

        // Defaults used when spacing is not custom: 10dp start and end, 20dp top and 5dp bottom.
        start = DensityUtils.dpToPx(10f, context.resources.displayMetrics)
        end = DensityUtils.dpToPx(10f, context.resources.displayMetrics)
        bottomPadding = DensityUtils.dpToPx(5f, context.resources.displayMetrics)
        topPadding = DensityUtils.dpToPx(20f, context.resources.displayMetrics)

        // Custom spacing uses percentages of the screen width and height in pixels, not of the
        // parent. Integer math truncates: on a 1080-pixel-wide screen, paddingLeft 5 gives 1080 *
        // 5 / 100 = 54 pixels. A zero side percentage falls back to 8dp, not the 10dp default, and
        // the bottom padding stays 5dp in every case.
        if (spacingStyle == "custom") {
            start = if (paddingLeftPercent == 0) DensityUtils.dpToPx(8f, context.resources.displayMetrics) else (contentWidth * paddingLeftPercent / 100)
            end = if (paddingRightPercent == 0) DensityUtils.dpToPx(8f, context.resources.displayMetrics) else (contentWidth * paddingRightPercent / 100)

            //當 align 為 center 時，start / end padding 取較大值
            if (titleInfo.textStyle?.align?.lowercase(Locale.getDefault()) !in listOf("right", "left") && (paddingLeftPercent!=0 || paddingRightPercent!=0)) {
                // Example, centered with left 5 and right 2 on 1080 pixels: the max is 5, so start
                // and end both become 54. With both percentages at 0 this block is skipped and
                // both sides keep 8dp.
                val paddingMax = max(paddingLeftPercent, paddingRightPercent)
                start = contentWidth * paddingMax / 100
                end = contentWidth * paddingMax / 100
            }

            // Zero keeps the 20dp default; paddingTop 3 on a 2340-pixel-tall screen gives 2340 * 3
            // / 100 = 70 pixels.
            if (paddingTopPercent != 0) {
                topPadding = contentHeight * paddingTopPercent / 100
            }
        }

        titleView.setPadding(start, topPadding, end, bottomPadding)
    }
}
