/*
 * Row holders for ConsumeListAdapter, each filling its views from one MemberConsumeInfo in bind.
 * ConsumeItemViewHolder draws a consumption line with a type-specific icon, and a store row can
 * get a tappable arrow that opens the shop list passed to bind. FooterViewHolder shows the item's
 * title as a date line, and CustomItemViewHolder shows title and value in two plain text views.
 */
package brivanor.consume;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.brivanor.ConsumeType;
import com.torlanix.brivanor.models.MemberConsumeInfo;
import com.torlanix.brivanor.ui.BrivanorConsumeView;

import java.util.ArrayList;

import app.context.ColorRes;
import app.context.DrawableRes;
import app.context.IdRes;
import config.Analytics;

public abstract class ConsumeBaseViewHolder extends RecyclerView.ViewHolder {

    public ConsumeBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * This is called on every bind. shopConsume is the adapter's shared list that a store row
     * opens; the other holders ignore it.
     */
    public abstract void bind(MemberConsumeInfo item, Context context, ArrayList<MemberConsumeInfo> shopConsume);

    public static class ConsumeItemViewHolder extends ConsumeBaseViewHolder {
        public BrivanorConsumeView  consumeView;
        public RelativeLayout         consumeLayout;
        /**
         * These are set on every bind and read by OtherConsumeClickListener only when the row is
         * tapped, so a tap uses the last bound list and context.
         */
        public ArrayList<MemberConsumeInfo> consumeList;
        public Context                context;

        public ConsumeItemViewHolder(View itemView) {
            super(itemView);
            consumeView = (BrivanorConsumeView) itemView
                    .findViewById(IdRes.brivanor_custom_consume);
            consumeLayout = itemView.findViewById(IdRes.custom_concume_relativelayout);
        }

        @Override
        public void bind(MemberConsumeInfo item, Context context, ArrayList<MemberConsumeInfo> shopConsume) {
            this.context = context;
            consumeList = shopConsume;
            // Title and value are joined into one string. The title gets a fixed color and the
            // value gets the theme color returned for that same base color. Both must be non-null,
            // because their lengths set the span ranges.
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            SpannableString memberConsumeTitle = new SpannableString(item.title);
            memberConsumeTitle.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(ColorRes.cms_color_black_20)),
                    0, item.title.length(), 0);
            SpannableString memberConsumeText = new SpannableString(item.value);
            memberConsumeText.setSpan(new ForegroundColorSpan(Analytics.getInstance().getThemeColor(itemView.getContext().getResources().getColor(ColorRes.cms_color_black_20))),
                    0, item.value.length(), 0);

            spannableString.append(memberConsumeTitle);
            spannableString.append(memberConsumeText);
            consumeView.setSpannableShopConsume(spannableString);
            // Only a STORE row may show the arrow and open the detail; a recycled holder drops them.
            consumeView.setArrowShow(false);
            consumeLayout.setOnClickListener(null);

            // Each of the four branches sets the icon and subtitle explicitly. A type that matches
            // none of them leaves both as a previous bind set them.
            if (ConsumeType.TOTAL.getName().equals(item.type)) {
                consumeView.setIcon(DrawableRes.icon_buydetail_other);
                consumeView.setSubTitle(null);

            } else if (ConsumeType.ONLINE.getName().equals(item.type)) {
                consumeView.setIcon(DrawableRes.icon_buydetail_online);
                // Only online rows show a subtitle; the other branches pass null.
                consumeView.setSubTitle(item.subTitle);
            } else if (ConsumeType.STORE.getName().equals(item.type)) {
                consumeView.setIcon(DrawableRes.icon_buydetail_shop);
                consumeView.setSubTitle(null);
                // The arrow needs both the item's flag and a non-empty shop list. A store row with
                // showArrow set but an empty list stays plain and cannot be tapped.
                if (item.showArrow && consumeList.size() > 0) {
                    consumeView.setArrowShow(true);
                    consumeLayout.setOnClickListener(new OtherConsumeClickListener(this));
                }
            } else if (ConsumeType.CUSTOM.getName().equals(item.type)) {
                consumeView.setIcon(DrawableRes.icon_buydetail_other);
                consumeView.setSubTitle(null);
            }
        }
    }

    public static class FooterViewHolder extends ConsumeBaseViewHolder {
        public TextView dateView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(IdRes.update_date);
        }

        @Override
        public void bind(MemberConsumeInfo item, Context context, ArrayList<MemberConsumeInfo> shopConsume) {
            // The footer uses the item's title as its date text; context and list are not used.
            dateView.setText(item.title);

        }
    }

    public static class CustomItemViewHolder extends ConsumeBaseViewHolder {
        public TextView titleView;
        public TextView valueView;

        public CustomItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.member_custom_list_item_title);
            valueView = itemView.findViewById(IdRes.member_custom_list_item_value);
        }

        @Override
        public void bind(MemberConsumeInfo item, Context context, ArrayList<MemberConsumeInfo> shopConsume) {
            // Custom fields use two separate views rather than the combined, colored text of a
            // consume row.
            titleView.setText(item.title);
            valueView.setText(item.value);

        }
    }
}
