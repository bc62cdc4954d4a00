/*
 * Checks how CmsTitleView applies a CmsTitle: the default text, the heading size, the custom
 * horizontal padding of a centred title, and hiding. The same view is reused across several
 * setupCmsTitle calls, so each call must fully replace the previous style.
 */
package com.torlanix.cms.views

import android.view.View
import android.widget.TextView
import app.context.IdRes
import com.torlanix.data.model.cms.model.data.CmsSpaceInfo
import com.torlanix.data.model.cms.model.data.CmsTextStyle
import com.torlanix.data.model.cms.model.data.CmsTitle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CmsTitleViewTest {
    @Test
    fun titleFallsBackToTheDefaultAndCentredCustomSpacingTakesTheWiderSide() {
        val view = CmsTitleView(RuntimeEnvironment.getApplication())
        val text = view.findViewById<TextView>(IdRes.cms_item_view_title)
        val width = view.resources.displayMetrics.widthPixels
        view.setupCmsTitle(CmsTitle().apply {
            textStyle = CmsTextStyle().apply { heading = "H3"; align = "center" }
            cmsSpaceInfo = CmsSpaceInfo().apply { spacingSetting = "custom"; paddingLeft = 2; paddingRight = 10 }
        })
        assertEquals("Featured", text.text)
        // The text size is divided by density to get dp, and H3 must come out as 13.
        assertEquals(13f, text.textSize / view.resources.displayMetrics.density, 0.01f)
        // With custom spacing of 2 and 10 and centred text, both sides get the wider 10, and the
        // asserts expect width / 10 pixels; for example, 108 px on a 1080 px screen.
        assertEquals(listOf(width / 10, width / 10), listOf(text.paddingLeft, text.paddingRight))
        // "Center" in another case, or no alignment, centres the title the same way
        for (align in listOf("Center", null)) {
            view.setupCmsTitle(CmsTitle().apply {
                textStyle = CmsTextStyle().apply { this.align = align }
                cmsSpaceInfo = CmsSpaceInfo().apply { spacingSetting = "custom"; paddingLeft = 2; paddingRight = 10 }
            })
            assertEquals(listOf(width / 10, width / 10), listOf(text.paddingLeft, text.paddingRight))
        }
        // A hidden title sets the text view to GONE.
        view.setupCmsTitle(CmsTitle().apply { isHide = true })
        assertEquals(View.GONE, text.visibility)
    }
}
