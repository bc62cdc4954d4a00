package app.cms

import cmslist.CmsList

/** A CMS banner holder's tap target: whom its banner click handlers report to. */
class BannerSlideViewHolder(@JvmField var clickListener: CmsList.OnBannerClickListener)
