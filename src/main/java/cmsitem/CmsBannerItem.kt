package cmsitem

import app.home.template.TemplateGroup

/** A CMS banner row: its group's banners one under another. */
class CmsBannerItem(@JvmField val model: TemplateGroup)
