/*
 * Namespace for a one-method listener that Kotlin lambdas can implement.
 */
package cmslist

import com.torlanix.data.model.cms.model.data.CmsBannerMaterial

interface CmsList {
    fun interface OnBannerClickListener {
        fun onBannerClick(material: CmsBannerMaterial)
    }
}
