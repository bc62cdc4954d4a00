/*
 * Shows a section header with a title, a background colour and a "see more" link whose text colour
 * comes from the theme. bind reads the TitleItem's header each time. When showMore is false, the
 * link is hidden and the row is made non-clickable, so only headers offering more reach
 * performItemClick on a tap.
 */
package app.home.viewholder;

import android.view.View;
import android.widget.TextView;

import app.context.IdRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.ShopHomeItem;
import app.home.item.TitleItem;
import theme.ThemeManager;
import app.theme.res.ThemeColorRes;
import app.widget.TextColorUtils;

/**
 * Shows a collection title
 * with an optional "see more" link
 */

public class TitleViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {

    public TextView titleView;
    public TextView seeMoreView;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public TitleViewHolder(View itemView, ItemListener listener) {
        super(itemView, listener);

        itemView.setOnClickListener(this);

        titleView = itemView.findViewById(IdRes.title);
        seeMoreView = itemView.findViewById(IdRes.see_more);
        // The link colour is set once here from the theme; bind never changes it.
        TextColorUtils.setTextColors(seeMoreView, ThemeManager.getInstance().getResources().getColor(ThemeColorRes.font_common_morelink), ThemeManager.getInstance().getResources().getColor(ThemeColorRes.font_common_morelink));

    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        TitleItem titleItem = (TitleItem) viewItem;
        item = titleItem;

        bindPosition = position;

        this.itemView.setBackgroundColor(titleItem.header.backgroundColor);

        titleView.setText(titleItem.header.title);
        // Both branches set clickability and visibility, so a recycled header never keeps the
        // previous header's state.
        if(titleItem.header.showMore) {
            itemView.setClickable(true);
            seeMoreView.setVisibility(View.VISIBLE);
        }
        else {
            itemView.setClickable(false);
            seeMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        performItemClick();
    }
}
