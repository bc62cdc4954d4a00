package cmsitem

import app.home.template.TemplateGroup

/** A CMS banner row: its group's banners side by side. */
class CmsBannerRowItem(@JvmField val model: TemplateGroup)
