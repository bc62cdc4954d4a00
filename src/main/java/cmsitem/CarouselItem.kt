package cmsitem

import app.home.template.TemplateGroup

/** A CMS carousel row: its group's banners, spacing and title. */
class CarouselItem(@JvmField val model: TemplateGroup)
