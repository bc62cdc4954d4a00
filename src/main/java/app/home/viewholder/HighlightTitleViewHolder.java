/*
 * Shows a one-line template title whose colour depends on the template's display setting, and
 * reports taps on the whole row. bind stores the item, its adapter position and its index within
 * its group. onClick sends GA and FA events labelled by item type, the FA one carrying index + 1,
 * before calling performItemClick.
 */
package app.home.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.context.AppContextHolder;
import app.context.ColorRes;
import app.context.IdRes;
import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.HighlightTitleItem;
import app.home.item.ShopHomeItem;
import app.home.template.TemplateItem;
import app.home.tracking.TemplateTrackingLabels;
import tracking.AnalyticsTracker;

public class HighlightTitleViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {
    public TextView titleView;

    /**
     * Index of the title within its group, not the adapter position kept in bindPosition; index 0
     * is reported as 1.
     */
    public int position;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public HighlightTitleViewHolder(View itemView, ItemListener listener) {
        super(itemView, listener);

        itemView.setOnClickListener(this);

        titleView = this.itemView.findViewById(IdRes.sp_template_txt_title);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        HighlightTitleItem titleItem = (HighlightTitleItem) viewItem;
        item = titleItem;

        bindPosition = position;

        this.position = titleItem.index;

        TemplateItem titleData = titleItem.template;


        // The comparison is case-sensitive. Only exactly "HighLight" takes the highlight colour
        // from resources; any other value, such as "highlight", gets the fixed dark grey.
        if (titleData.data.getDisplayDef().equals("HighLight")) {
            this.titleView.setTextColor(AppContextHolder.getResources().getColor(ColorRes.font_ad_highlight));
        } else {
            this.titleView.setTextColor(Color.parseColor("#4a4e5c"));
        }
        this.titleView.setText(titleData.getTitle());
        this.titleView.setTag(titleData.data);
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(TemplateTrackingLabels.getGaLabel(item.getType()));
        AnalyticsTracker.getInstance().sendFaEvent(itemView.getContext().getString(StringRes.fa_home), TemplateTrackingLabels.getFaLabel(item.getType()), position+1, null);


        performItemClick();
    }
}
