/*
 * Handles taps on a carousel page. It sends a GA event and an FA event carrying the 1-based page
 * number. Then, if the holder has a listener, it records the tapped page's template data on the
 * banner item and reports that item at the row position captured at bind time.
 */
package app.home.viewholder;

import app.banner.BannerPagerAdapter;
import app.context.AppContextHolder;
import app.context.StringRes;
import recycler.ItemClickListener;
import tracking.AnalyticsTracker;

public class CarouselItemClickListener implements BannerPagerAdapter.OnBannerClickListener {

    public final BannerViewHolder holder;
    /**
     * Row position from bind, distinct from the page index passed to onBannerClick, which only
     * picks the page.
     */
    public final int position;

    public CarouselItemClickListener(BannerViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onBannerClick(int position) {
        AnalyticsTracker.getInstance().sendGaEvent(AppContextHolder.getResources().getString(StringRes.ga_label_sp_carouse));
        AnalyticsTracker.getInstance().sendFaEvent(AppContextHolder.context.getString(StringRes.fa_home), AppContextHolder.context.getString(StringRes.fa_old_sp_carousel), position + 1, null);



        if (holder.listener != null) {
            holder.data.selectedData = holder.items.get(position).data;
            ((ItemClickListener) holder.listener).onItemClick(holder.data, this.position);
        }
    }
}
