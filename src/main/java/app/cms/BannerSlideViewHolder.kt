package app.cms

import cmslist.CmsList

/** A slide (page) of a CMS banner pager: whom a tap on its banner reports to, through BannerSlideClickHandler. */
class BannerSlideViewHolder(@JvmField var clickListener: CmsList.OnBannerClickListener)
