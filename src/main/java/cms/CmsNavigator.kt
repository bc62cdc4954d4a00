package cms

import com.torlanix.data.model.layout.LayoutTemplateData
import navigation.NavigationRoutes

/** Routes of CMS templates: the page a template links to. */
object CmsNavigator {
    fun createRoute(data: LayoutTemplateData, shopId: Int) = NavigationRoutes.link(data.LinkType, data.LinkValue)
}
