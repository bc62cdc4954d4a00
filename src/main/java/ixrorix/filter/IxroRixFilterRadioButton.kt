/*
 * Radio button for a staff board filter that sizes itself to full width and 48dp height. It tints
 * its indicator with the theme color and styles itself through ButtonStyler. It carries an
 * optional StaffBoardFilter, stored by setData and returned by getData.
 */
package ixrorix.filter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.graphics.drawable.DrawableCompat
import app.context.DrawableRes
import app.util.DisplayUtils
import model.StaffBoardFilter
import styling.ButtonStyler
import theme.Analytics
import theme.ThemeSelector

@SuppressLint("ViewConstructor")
class IxroRixFilterRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatRadioButton(context, null, defStyleAttr) {

    /**
     * Null until setData is called, so getData returns null before then.
     */
    private var filter: StaffBoardFilter? = null

    init {
        layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(48f))
        gravity = Gravity.CENTER_VERTICAL
        val radioButtonDrawable = context.resources.getDrawable(DrawableRes.salepage_order_radio_btn)
        val originColor = Analytics.getInstance().themeColor(ThemeSelector.defaultThemeColor())
        // mutate keeps the tint from spreading to other users of the same drawable resource.
        val drawable = DrawableCompat.wrap(radioButtonDrawable).mutate()
        // ColorStateList picks the first matching state set, so the empty catch-all set must come
        // last; the checked state gets the theme color and the other states get color 0.
        DrawableCompat.setTintList(drawable, ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked), intArrayOf()), intArrayOf(originColor, 0, 0)))
        buttonDrawable = drawable
        val checkedColor = Analytics.getInstance().themeColor(ThemeSelector.defaultThemeColor())
        val textColor = Analytics.getInstance().textColor(Color.BLACK)
        ButtonStyler.applyStyle(this, checkedColor, textColor)
    }

    fun getData(): StaffBoardFilter? = filter

    @SuppressLint("SetTextI18n")
    fun setButtonText(text: String) {
        // Two leading spaces pad the label, so "Sale" becomes "  Sale".
        this.text = "  $text"
    }

    fun setData(ixroRixFilter: StaffBoardFilter) {
        filter = ixroRixFilter
    }
}
