/*
 * Binds a carousel row that pairs an auto-scrolling banner pager with two side images. bindItem
 * sizes the pager to the tallest carousel material, builds a fresh BannerPagerAdapter and binds
 * the indicator to the pager. It then fills or clears the left and right images from the model's
 * banner list. The adapter and both side-image handlers are given this holder's clickListener,
 * which the handlers read from the holder when clicked.
 */
package app.cms;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.base.views.overflowindicator.OverflowIndicator;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager;
import com.torlanix.ui.SquareImageView;

import java.util.List;

import app.context.IdRes;
import cmsadapter.BannerPagerAdapter;
import cmsitem.CarouselImagesItem;
import cmslist.BannerHelper;
import cmslist.CmsList;

public class CarouselImagesViewHolder extends CmsItemViewHolder {

    public CmsList.OnBannerClickListener clickListener;

    public InfiniteAutoScrollViewPager bannerPager;
    public OverflowIndicator indicator;
    public SquareImageView leftImage;
    public SquareImageView rightImage;

    /**
     * Looks up the four child views once, so each later bind only reuses them.
     */
    public CarouselImagesViewHolder(View v, CmsList.OnBannerClickListener clickListener) {
        super(v);
        this.clickListener = clickListener;

        //itemViews
        bannerPager = v.findViewById(IdRes.cms_item_view_carousel_view);
        indicator = v.findViewById(IdRes.cms_item_view_carousel_indicator);
        leftImage = v.findViewById(IdRes.cms_item_view_carousel_img_left);
        rightImage = v.findViewById(IdRes.cms_item_view_carousel_img_right);
    }

    @Override
    public void bindItem(Object item) {
        // The cast requires a CarouselImagesItem; any other type throws ClassCastException.
        CarouselImagesItem banner = (CarouselImagesItem) item;
        List<CmsBannerMaterial> materials = banner.model.getCarouselItems();

        BannerHelper bannerHelper = new BannerHelper();

        int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;

        // A material with image height 0 falls back to 57% of the screen width, e.g. 1080 px wide
        // gives (int) 615.6 = 615; otherwise BannerHelper.calculateHeight decides. Taking the
        // maximum gives every page one height, and an empty list leaves it at 0.
        int maxBannerHeight = 0;
        for (CmsBannerMaterial material : materials) {
            int imageHeight = material.getImgHeight() == 0 ? (int) (screenWidth * 0.57) : bannerHelper.calculateHeight(material.getImgHeight(), material.getImgWidth(), screenWidth);
            maxBannerHeight = Math.max(imageHeight, maxBannerHeight);
        }

        // A new adapter is built on each bind, so pages from an earlier item are replaced rather
        // than reused.
        BannerPagerAdapter adapter = new BannerPagerAdapter(itemView.getContext(), materials, maxBannerHeight);
        adapter.clickListener = clickListener;

        bannerPager.setIsShowTransform(false);
        bannerPager.setViewHeight(maxBannerHeight);
        bannerPager.setAdapter(adapter);

        indicator.bindPager(bannerPager, true);

        // The side images use getBanner, not the carousel items. A missing first or second entry
        // clears that side's tag, listener and image, so a reused view shows no earlier banner.
        List<CmsBannerMaterial> images = banner.model.getBanner();
        if (bannerHelper.hasIndex(images, 0)) {
            CmsBannerMaterial material = images.get(0);
            leftImage.setTag(material);
            leftImage.setOnClickListener(new BannerLeftClickHandler(this, material));
            bannerHelper.loadImage(itemView.getContext(), leftImage, material.getImgUrl(), ImageView.ScaleType.FIT_XY, true);
        } else {
            leftImage.setTag(null);
            leftImage.setOnClickListener(null);
            leftImage.setImageDrawable(null);
        }

        if (bannerHelper.hasIndex(images, 1)) {
            CmsBannerMaterial material = images.get(1);
            rightImage.setTag(material);
            rightImage.setOnClickListener(new BannerRightClickHandler(this, material));
            bannerHelper.loadImage(itemView.getContext(), rightImage, material.getImgUrl(), ImageView.ScaleType.FIT_XY, true);
        } else {
            rightImage.setTag(null);
            rightImage.setOnClickListener(null);
            rightImage.setImageDrawable(null);
        }
    }
}
