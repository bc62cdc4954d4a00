package app.home.adapter

import android.content.Context
import app.banner.BannerPagerAdapter

/** The home banner carousel's pages: one image each, sized by the pager (maxHeight by displayWidth). */
class BannerImagePagerAdapter(context: Context, imageUrls: List<String>, maxHeight: Int, displayWidth: Int) : BannerPagerAdapter(imageUrls)
