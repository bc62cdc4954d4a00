/*
 * Section view that shows the shop logo. It inflates its layout into itself and, when setup is
 * given shop logo data, loads the custom logo URL into the image view or falls back to a bundled
 * logo drawable. Other section types are ignored.
 */
package customui.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.context.DrawableRes
import app.context.IdRes
import app.context.LayoutRes
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper
import com.torlanix.data.model.customui.screen.page.section.CustomUIShopLogoData
import customuiview.SectionView
import core.ImageLoader
import session.AppSession
import theme.ThemeManager

class ShopLogoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, null), SectionView {

    private var rootView: View = LayoutInflater.from(context)
        .inflate(LayoutRes.custom_ui_shop_logo_view, this, true)

    val imageView: ImageView by lazy {
        rootView.findViewById<ImageView>(IdRes.custom_ui_shop_logo)
    }

    override fun setup(sectionWrapper: CustomUISectionWrapper) {
        if (sectionWrapper !is CustomUIShopLogoData) {
            return
        }

        // The fallback is the brand drawable when that feature flag is on, and the theme's logo
        // otherwise. It is resolved even when the URL path is taken.
        val logoDrawable = if (AppSession.FeatureFlagsCompanion.isShopLogoBrandEnabled()) {
            ContextCompat.getDrawable(context, DrawableRes.shoplogo_brand)
        } else {
            ThemeManager.getInstance().logoDrawable
        }

        // A URL made only of whitespace counts as blank, so "  " also uses the fallback drawable.
        if (sectionWrapper.customShopLogoUrl.isNotBlank()) {
            ImageLoader.with(context)
                .load(sectionWrapper.customShopLogoUrl, imageView)
        } else {
            imageView.setImageDrawable(logoDrawable)
        }
    }
}
