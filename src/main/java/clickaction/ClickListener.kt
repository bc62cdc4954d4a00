package clickaction

import android.view.View
import com.torlanix.data.model.cms.model.data.CmsProduct

/** Reports the tapped product. */
class ClickListener(private val onClick: ((CmsProduct) -> Unit)?, private val product: CmsProduct) : View.OnClickListener {
    override fun onClick(v: View) {
        onClick?.invoke(product)
    }
}
