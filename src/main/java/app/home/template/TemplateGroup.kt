/*
 * Holds one section of the home layout in mutable fields, most of them empty or null by default.
 * Which fields carry data depends on groupType, and the home adapter reads only the fields that
 * type needs.
 */
package app.home.template

import app.salepage.HotSaleSalePage
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.cms.model.data.CmsCateringReservation
import com.torlanix.data.model.cms.model.data.CmsProduct
import com.torlanix.data.model.cms.model.data.CmsSpaceInfo
import com.torlanix.data.model.cms.model.data.CmsTitle
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial
import com.torlanix.data.model.layout.LayoutTemplateData

/** A section of the shop's home layout; groupType says which of the fields it fills. */
class TemplateGroup {
    @JvmField var groupType: String? = null
    var templateCode: String? = null
    @JvmField var templates = ArrayList<LayoutTemplateData>()
    var backgroundColor: String? = null
    var salePages: List<HotSaleSalePage> = emptyList()
    var infoModules: List<InfoModuleItemOfficial> = emptyList()
    var cmsTitle: CmsTitle? = null
    var cmsSpaceInfo: CmsSpaceInfo? = null
    var cmsBannerMaterial: List<CmsBannerMaterial> = emptyList()
    var carouselItems: List<CmsBannerMaterial> = emptyList()
    var banner: List<CmsBannerMaterial> = emptyList()
    /**
     * A CmsReservation group must set this, or the home adapter's !! throws.
     */
    var reservation: CmsCateringReservation? = null
    var products: List<CmsProduct> = emptyList()
}
