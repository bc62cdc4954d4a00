/*
 * Binds a full-width auto-scrolling banner carousel inside a container styled from the model's
 * space info. bindItem first sets the background color and padding, then derives the image width
 * from that padding. It picks the tallest scaled material height and hands it, with the materials,
 * to a new BannerPagerAdapter that shares the holder's click listener. The order matters because
 * the heights depend on the padding computed first.
 */
package app.cms;

import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlanix.base.views.overflowindicator.OverflowIndicator;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsSpaceInfo;
import com.torlanix.shopapp.theme.view.InfiniteAutoScrollViewPager;

import java.util.List;

import app.context.IdRes;
import cmsadapter.BannerPagerAdapter;
import cmsitem.CarouselItem;
import cmslist.CmsList;

public class CarouselViewHolder extends CmsItemViewHolder {

    public CmsList.OnBannerClickListener clickListener;

    public InfiniteAutoScrollViewPager bannerPager;
    public OverflowIndicator indicator;
    public ConstraintLayout container;

    public CarouselViewHolder(View v, CmsList.OnBannerClickListener clickListener) {
        super(v);
        this.clickListener = clickListener;

        bannerPager = v.findViewById(IdRes.cms_item_view_carousel_view);
        indicator = v.findViewById(IdRes.cms_item_view_carousel_indicator);
        container = v.findViewById(IdRes.cms_item_view_carousel);
    }

    @Override
    public void bindItem(Object item) {
        CarouselItem banner = (CarouselItem) item;
        List<CmsBannerMaterial> materials = banner.model.getCmsBannerMaterial();
        CmsSpaceInfo spacing = banner.model.getCmsSpaceInfo();

        int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = itemView.getResources().getDisplayMetrics().heightPixels;

        //宣告左右padding
        int paddingLeft = 0;
        int paddingRight = 0;

        //系統背景色
        container.setBackgroundColor(Color.parseColor(spacing.getBackgroundColor()));

        //固定留白為5dp
        int paddingTop = ViewDimens.dpToPx(itemView, 5f);
        int paddingBottom = ViewDimens.dpToPx(itemView, 5f);

        // Custom percentages scale horizontal padding by screen width and vertical padding by
        // screen height, e.g. paddingLeft 5 on a 1080 px screen gives 5*1080/100 = 54 px; a
        // missing side keeps 0 or the 5dp default.
        if (spacing.getSpacingSetting().equalsIgnoreCase("custom")) {

            paddingLeft = spacing.getPaddingLeft() != null ? spacing.getPaddingLeft() * screenWidth / 100 : 0;
            paddingRight = spacing.getPaddingRight() != null ? spacing.getPaddingRight() * screenWidth / 100 : 0;
            paddingBottom = spacing.getPaddingBottom() != null ? spacing.getPaddingBottom() * screenHeight / 100 : paddingBottom;

            //如果有CMS Title，則不給上留白
            paddingTop = !banner.model.getCmsTitle().isTurnOn() && spacing.getPaddingTop() != null ? spacing.getPaddingTop() * screenHeight / 100 : paddingTop;
        }

        // When the title is hidden, only itemView's padding is zeroed and the computed container
        // padding is not applied.
        if (banner.model.getCmsTitle().isHide()) {
            itemView.setPadding(0, 0, 0, 0);
        } else {
            container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        // Only custom mode narrows the image width, e.g. 1080 - 54 - 54 = 972.
        int imageWidth = spacing.getSpacingSetting().equalsIgnoreCase("custom") ? screenWidth - paddingLeft - paddingRight : screenWidth;

        int maxBannerHeight = 0;
        for (CmsBannerMaterial material : materials) {
            int height = 0;
            // A stored height of zero falls back to 57% of the image width, e.g. (int) (972 *
            // 0.57) = 554.
            if (material.getImgHeight() == 0) {
                height = (int) (imageWidth * 0.57);
            } else {

                int originalHeight = material.getImgHeight();
                int originalWidth = material.getImgWidth();

                height = originalHeight; // original height

                // A positive width scales by the source aspect ratio, e.g. 600 high by 1200 wide
                // at 972 gives 486; a width of 0 or less keeps the raw height.
                if (originalWidth > 0) {
                    height = (int) ((((double) originalHeight / originalWidth)) * imageWidth);
                }
            }
            maxBannerHeight = Math.max(height, maxBannerHeight);
        }

        BannerPagerAdapter adapter = new BannerPagerAdapter(itemView.getContext(), materials, maxBannerHeight);
        adapter.clickListener = clickListener;

        bannerPager.setIsShowTransform(false);
        bannerPager.setViewHeight(maxBannerHeight);
        bannerPager.setAdapter(adapter);

        indicator.bindPager(bannerPager, true);

    }
}
