package com.torlanix.ixrorix

import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import app.R
import c7.ImageSize
import c7.IxroRixItemData
import com.torlanix.MainActivity
import com.torlanix.ixrorix.ui.IxroRixFilterLayout
import model.StaffBoardFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class IxroRixItemViewTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun staffBoardItemShowsTheStaffMemberAndHidesTheirInfo() {
        val view = IxroRixItemView(activity)
        val data = IxroRixItemData().apply { staffName = "Mia"; brandName = "Torla"; staffHeight = "165 cm"; hasVideo = true }
        view.bind(data, ImageSize.M)
        val text = { id: Int -> view.findViewById<TextView>(id) }
        assertEquals(listOf("Mia", "Torla", "165 cm"), listOf(R.id.tv_ixrorix_item_staff_name, R.id.tv_ixrorix_item_brand_name, R.id.tv_ixrorix_item_height).map { text(it).text.toString() })
        assertTrue(view.findViewById<android.view.View>(R.id.board_img_video_icon).isVisible)
        view.bind(data.apply { hasVideo = false }, ImageSize.Origin)
        assertFalse(view.findViewById<android.view.View>(R.id.board_img_video_icon).isVisible)

        view.hideStaffInfo()
        view.bind(data, ImageSize.S)
        assertFalse(text(R.id.tv_ixrorix_item_staff_name).isVisible || text(R.id.tv_ixrorix_item_height).isVisible)
        view.setTextPadding(8f, 0f, 4f, 0f)
        assertEquals(listOf(16, 8), view.findViewById<android.view.View>(R.id.cs_text_view_group).run { listOf(paddingLeft, paddingRight) })
    }

    @Test
    fun filterRadioButtonsCarryTheirFilterAndTellTheCheckedOne() {
        val layout = IxroRixFilterLayout(activity, null)
        val chosen = ArrayList<StaffBoardFilter?>()
        layout.onFilterSelected = { chosen.add(it) }
        val filters = listOf(StaffBoardFilter("Under 160 cm", "h1"), StaffBoardFilter("Over 170 cm", "h3"))
        layout.setFilters(filters)
        val buttons = (0 until 2).map { (layout.contentView as android.view.ViewGroup).getChildAt(it) as RadioButton }
        assertEquals(listOf("  Under 160 cm", "  Over 170 cm"), buttons.map { it.text.toString() })
        assertEquals(96, buttons[0].layoutParams.height)
        buttons[1].performClick()
        assertEquals(listOf(filters[1]), chosen)
        assertTrue(buttons[1].isChecked && !buttons[0].isChecked)
    }
}
