/*
 * A payment row inflated from a layout, with an icon, a title, a description, an HTML declaration
 * shown only while expanded, and an optional promotion tag and message. The base class keeps the
 * expanded state, and this class adds the declaration's visibility and the promotion's texts,
 * colour and link.
 */
package ui.delivery.item

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.click.DispatchClickListener
import app.context.R
import theme.ThemeSelector

/** A payment type row whose declaration (HTML) opens under it. */
class ExpandableItemView(context: Context) : PayAndDeliverItemView(context) {
    /**
     * Declared before the view fields so the layout is inflated before their findViewById calls
     * run, since initialisers run in declaration order.
     */
    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.product_deliverypayment_expandable, this)
    }

    val icon: ImageView = findViewById(R.id.paymentImage)
    val title: TextView = findViewById(R.id.paymentTitle)
    val descriptionText: TextView = findViewById(R.id.paymentDescription)
    val expandableContent: TextView = findViewById(R.id.paymentContent)
    private val promoTag: TextView = findViewById(R.id.paymentPromotionTag)
    private val promoMsg: TextView = findViewById(R.id.paymentPromotionMessage)

    fun setIsExpandable(expandable: Boolean) {
        isCollapsible = expandable
    }

    /**
     * super runs first so isExpanded is updated; collapse then uses GONE, so the hidden
     * declaration takes no space.
     */
    override fun expand() {
        super.expand()
        expandableContent.visibility = View.VISIBLE
    }

    override fun collapse() {
        super.collapse()
        expandableContent.visibility = View.GONE
    }

    /** The tag ([texts] 0) and message (1) in [color]; the message opens [link]. */
    fun showPromotion(texts: List<String>, color: String?, link: String?) {
        promoTag.visibility = View.VISIBLE
        promoMsg.visibility = View.VISIBLE
        // Missing entries clear the view: a one-item list leaves the message empty.
        promoTag.text = texts.getOrNull(0)
        promoMsg.text = texts.getOrNull(1)
        // A null or invalid colour leaves both views' colours as they were: "#FF0000" passes,
        // "red" does not.
        if (ThemeSelector.isValidColorCode(color)) {
            promoTag.setBackgroundColor(Color.parseColor(color))
            promoMsg.setTextColor(Color.parseColor(color))
        }
        if (!link.isNullOrEmpty()) promoMsg.setOnClickListener(DispatchClickListener(link, promoMsg))
    }

    fun hidePromotion() {
        promoTag.visibility = View.GONE
        promoMsg.visibility = View.GONE
    }

    companion object {
        fun createContentText(context: Context, declaration: String): CharSequence = HtmlCompat.fromHtml(declaration, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
