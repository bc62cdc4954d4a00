/*
 * Tests ShopHomeAdapter, which turns TemplateGroups into rows with one view type per group type
 * and binds those rows to view holders. Two tests bind two rows into one holder, as a RecyclerView
 * does when it recycles a holder, and check what the second bind leaves. The third test asks the
 * home-layout service for a shop id that is not in use and checks that an unknown group type maps
 * to view type 0.
 */
package app.home.adapter

import android.widget.FrameLayout
import app.home.item.BannerItem
import app.home.template.TemplateGroup
import app.cms.CarouselImagesViewHolder
import app.home.viewholder.BannerViewHolder
import app.home.viewholder.RecommendationViewHolder
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.shopapp.HomeService
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager
import com.torlanix.retrofit.ApiClients
import config.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.await

@RunWith(RobolectricTestRunner::class)
class ShopHomeAdapterTest {
    /**
     * Builds a Banner group with one LayoutTemplateData per picture URL. The URLs are
     * scheme-relative and start with //.
     */
    private fun banner(vararg urls: String) = TemplateGroup().apply {
        groupType = "Banner"
        templates.addAll(urls.map { LayoutTemplateData().apply { PicUrl = it } })
    }

    @Test
    fun aReboundBannerShowsAndReportsItsNewBanners() {
        val clicked = ArrayList<Any?>()
        // The listener records the banner's selectedData and then the row position, so one page
        // click adds two entries to clicked.
        val adapter = ShopHomeAdapter(object : ItemListener {
            override fun onItemClick(item: Any?, position: Int) { clicked.add((item as BannerItem).selectedData); clicked.add(position) }
        }, {}, {})
        adapter.setGroups(listOf(banner("//a/1.jpg", "//a/2.jpg"), banner("//b/1.jpg")))
        // Creates one BannerViewHolder and binds rows 0 and 1 into it in turn, as happens to a
        // recycled holder.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0)) as BannerViewHolder
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        val pagerAdapter = holder.viewPager.adapter as InfiniteAutoScrollViewPager.Adapter
        // Only row 1's single picture remains, and its scheme-relative URL has been given an https
        // scheme.
        assertEquals(listOf("https://b/1.jpg"), pagerAdapter.urls)
        pagerAdapter.onPageClick(0)
        // The clicked data is the very template object of row 1, and the reported position is 1,
        // not 0 from the holder's first bind.
        assertSame(adapter.rows[1].let { (it as BannerItem).group.templates[0] }, clicked[0])
        assertEquals(1, clicked[1])
    }

    @Test
    fun reboundSideImagesAndInfoRowsShowNothingOfTheEarlierRow() {
        val adapter = ShopHomeAdapter(object : ItemListener {
            override fun onItemClick(item: Any?, position: Int) {}
        }, {}, {})
        adapter.setGroups(listOf(
            TemplateGroup().apply { groupType = "CmsCarouselImages"; banner = listOf("//a/l.jpg", "//a/r.jpg").map { CmsBannerMaterial().apply { imgUrl = it } } },
            TemplateGroup().apply { groupType = "CmsCarouselImages" },
            TemplateGroup().apply {
                groupType = "Recommendation"
                infoModules = listOf("video", "Live").map { InfoModuleItemOfficial().apply { ModuleTitle = it; MainPicURL = "//img/$it.jpg"; InfoModuleTypeDesc = it } }
            }))
        // Creates a holder for the view type of the row at first and binds that row and the next
        // one into it. The checks then read whatever the second bind left on the holder.
        fun rebound(first: Int) = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(first))
            .also { adapter.onBindViewHolder(it, first); adapter.onBindViewHolder(it, first + 1) }
        val images = rebound(0) as CarouselImagesViewHolder
        // After the empty carousel row is bound, both side images must carry no tag, no click
        // listener and no drawable.
        for (side in listOf(images.leftImage, images.rightImage)) {
            assertNull(side.tag)
            assertFalse(side.hasOnClickListeners())
            assertNull(side.drawable)
        }
        assertNull((rebound(2) as RecommendationViewHolder).typeImage.drawable)
    }

    @Test
    fun unknownShopGetsNoLayoutAndUnknownGroupsBecomeEmptyRows() {
        // Builds HomeService with Retrofit against the session's shop API host and requests the
        // layout for shopId() + 1, an id the session is not using.
        val service = ApiClients.retrofit(AppSession.shopApiHost()).create(HomeService::class.java)
        // single() throws unless the response holds exactly one item.
        val answer = service.getHomeLayout(AppSession.shopId() + 1).await().items.single()
        assertEquals("API0002", answer.ReturnCode)
        assertTrue(answer.Data.isEmpty())
        val adapter = ShopHomeAdapter(object : ItemListener {
            override fun onItemClick(item: Any?, position: Int) {}
        }, {}, {})
        adapter.setGroups(listOf(TemplateGroup().apply { groupType = "LiveStream" }))
        // LiveStream is a group type the adapter does not know, so it falls back to view type 0,
        // the empty row.
        assertEquals(0, adapter.getItemViewType(0))
    }
}
