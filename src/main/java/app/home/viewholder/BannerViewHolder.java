/*
 * Binds a BannerItem's template group to an endlessly scrolling pager with a page indicator. bind
 * first scales every banner to the screen width and keeps the tallest height. It then rebuilds the
 * parallel items and imageUrls lists, installs a fresh BannerImagePagerAdapter over those URLs,
 * and wires up the indicator, the page listener and a CarouselItemClickListener.
 * pageChangeListener maps the pager's unbounded page index back onto the list so the indicator dot
 * follows. The lists and data are public and are read by CarouselItemClickListener when a page is
 * tapped.
 */
package app.home.viewholder;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollPagerIndicator;
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerPagerAdapter;
import util.DateUtils;
import app.context.IdRes;
import app.home.adapter.BannerImagePagerAdapter;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.BannerItem;
import app.home.item.ShopHomeItem;
import app.home.template.TemplateGroup;
import app.home.template.TemplateItem;

/**
 * Shows the banner carousel
 * with its page indicator
 */

public class BannerViewHolder extends ShopHomeAdapter.ItemViewHolder {
    public InfiniteAutoScrollViewPager viewPager;
    public InfiniteAutoScrollPagerIndicator indicator;

    public List<TemplateItem> items = new ArrayList<>();
    public List<String> imageUrls = new ArrayList<>();

    public BannerItem data;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public BannerViewHolder(View itemView, ItemListener listener) {
        super(itemView, listener);

        this.viewPager = itemView.findViewById(IdRes.shop_home_banner_viewpager);
        this.indicator = itemView.findViewById(IdRes.shop_home_banner_indicator);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        this.data = (BannerItem) viewItem;
        item = this.data;
        bindPosition = position;

        // Both lists are reused across binds, so they are emptied first; otherwise a recycled
        // holder would append a second group's pages after the first group's.
        items.clear();
        imageUrls.clear();


        TemplateGroup group = this.data.group;

        int displayWidth = this.itemView.getResources().getDisplayMetrics().widthPixels;
        int maxHeight = 0;



        // Each picture is scaled to fill the screen width while keeping its aspect ratio. For
        // example, a 750x300 picture on a 1080 px screen gives 1080 * 300 / 750 = 432. A width of
        // zero leaves the raw picHeight. The tallest result becomes the pager height, so every
        // page fits.
        ArrayList<LayoutTemplateData> list = group.templates;
        for (LayoutTemplateData template : list) {
            int imageHeight = template.getPicHeight();
            int imageWidth = template.getPicWidth();
            if (imageWidth > 0) {
                imageHeight = (int) (displayWidth * ((double) imageHeight / imageWidth));
            }

            if (imageHeight > maxHeight) {
                maxHeight = imageHeight;
            }
        }

        // items and imageUrls share indices. CarouselItemClickListener looks up items by page index.
        for (int i = 0, size = list.size(); i < size; i++) {
            TemplateItem itemData = new TemplateItem(group.groupType, this.data.templateCode, list.get(i));
            items.add(i, itemData);
            imageUrls.add("https:" + DateUtils.formatUrl(itemData.getImageUrl()));
        }

        BannerPagerAdapter adapter = new BannerImagePagerAdapter(this.itemView.getContext(), imageUrls, maxHeight,
                displayWidth);

        // Each bind installs its own adapter, so a rebound holder shows and reports the new item.
        viewPager.setAdapter(adapter);

        viewPager.setMaxItemHeight(maxHeight);
        viewPager.setIndicator(indicator);
        viewPager.setPageChangeListener(pageChangeListener);
        // Set after the adapter is installed; the listener captures this holder and the row
        // position from this bind, which it reports alongside the tapped page.
        adapter.clickListener = new CarouselItemClickListener(this, position);
    }

    public InfiniteAutoScrollViewPager.PageChangeListener pageChangeListener = new InfiniteAutoScrollViewPager.PageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // With 3 banners, for example, pager page 7 maps to dot 7 % 3 = 1.
            int surplus = position % items.size();
            InfiniteAutoScrollPagerIndicator indicator = viewPager.indicator;
            if (indicator != null) {
                indicator.currentPosition = surplus;
                indicator.postInvalidate();
            }

        }
    };
}
