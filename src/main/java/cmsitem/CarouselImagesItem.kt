package cmsitem

import app.home.template.TemplateGroup

/** A CMS carousel row with two images below: its group's carousel items and banners. */
class CarouselImagesItem(@JvmField val model: TemplateGroup)
