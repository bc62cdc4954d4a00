/*
 * Checks that ServiceDescriptionChildView and ServiceDescriptionHeadView read their texts from
 * custom XML attributes and show them in their text views. The attribute sets are built with
 * Robolectric, as layout inflation would pass them. A head view given no attribute shows an empty
 * string rather than failing.
 */
package com.torlanix.servicedescription

import android.widget.TextView
import com.torlanix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceDescriptionTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun TextView.shown() = text.toString()

    @Test
    fun theViewsShowTheirXmlAttributes() {
        // The three custom attributes map to the heading, the description and the reference text.
        val child = ServiceDescriptionChildView(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.childHeadString, "Returns").addAttribute(R.attr.childDescripString, "Within 7 days")
            .addAttribute(R.attr.childRefString, "See the returns policy").build())
        assertEquals("Returns", child.findViewById<TextView>(R.id.service_description_child_head).shown())
        assertEquals("Within 7 days", child.findViewById<TextView>(R.id.service_description_child_des).shown())
        assertEquals("See the returns policy", child.referenceView.shown())

        val head = ServiceDescriptionHeadView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.HeadString, "Service").build())
        assertEquals("Service", head.findViewById<TextView>(R.id.service_description_head).shown())
        // a missing attribute shows nothing
        assertEquals("", ServiceDescriptionHeadView(context, Robolectric.buildAttributeSet().build()).findViewById<TextView>(R.id.service_description_head).shown())
    }
}
