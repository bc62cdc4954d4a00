/*
 * Lists reward point activities in a RecyclerView, showing each one's name, active date range,
 * gift exchange deadline and image. The adapter keeps the list and one item click listener. Each
 * bind builds a fresh ExchangeClickListener, so a tap reports that row's RewardPointList. Dates
 * arrive as epoch milliseconds, wrapped in Date and formatted with patterns from DateFormats.
 */
package app.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.reward.RewardPointList;

import util.DateUtils;

import app.format.DateFormats;

import java.util.Date;
import java.util.List;

import app.context.AppContextHolder;
import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

import core.ImageLoader;

public class RewardPointAdapter extends RecyclerView.Adapter {

    public ItemClickListener listener;
    /**
     * Held by reference; size and rows are read from it directly.
     */
    public List<RewardPointList> points;

    public RewardPointAdapter(List<RewardPointList> points, ItemClickListener listener) {
        this.points = points;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View viewItem = inflater.inflate(LayoutRes.rewardpoint_list_item, parent, false);

        return new PointViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PointViewHolder viewHolder = (PointViewHolder) holder;
        RewardPointList pointData = points.get(position);

        viewHolder.bind(pointData, this.listener);
    }

    public interface ItemClickListener {
        void onItemClick(RewardPointList data);
    }

    public static class PointViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        /**
         * Formatted strings from the most recent bind, overwritten whenever the holder is reused.
         */
        public String startDate;
        public String endDate;
        public String exchangeEndDate;
        public ImageView image;
        public TextView nameText;
        public TextView dateText;
        public TextView giftDateText;

        public PointViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.image = itemView.findViewById(IdRes.rewardpoint_img);
            this.nameText = itemView.findViewById(IdRes.reward_activity_name);
            this.dateText = itemView.findViewById(IdRes.reward_activity_date);
            this.giftDateText = itemView.findViewById(IdRes.reward_activity_giftdate);
        }

        /**
         * Resets every view and the click listener on each call, so nothing carries over from a
         * recycled row.
         */
        public void bind(RewardPointList data, ItemClickListener clickListener) {
            this.nameText.setText(data.getName());
            // Start and end use DateFormats.getPattern(), while the exchange deadline below uses a
            // pattern read from a string resource, so the two formats can differ.
            startDate = DateUtils.format(new Date(data.getStartDate().getTimeLong()),
                    DateFormats.getPattern());
            endDate = DateUtils
                    .format(new Date(data.getEndDate().getTimeLong()), DateFormats.getPattern());
            Date exchangeDate = new Date(data.getExchangeEndDate().getTimeLong());
            exchangeEndDate = DateUtils
                    .format(exchangeDate, AppContextHolder.getResources().getString(DateFormats.patternResId));

            // Joins the two formatted dates with a tilde and no spaces.
            this.dateText.setText(startDate + "~" + endDate);
            // The formatted deadline is inserted as the argument of a localized format string.
            this.giftDateText.setText(AppContextHolder.context
                    .getString(StringRes.rewardpoint_gift_date, exchangeEndDate));

            // Scheme-relative URLs starting with // become full https URLs here.
            String imageUrl = "https:" + data.getImageUrl();
            ImageLoader.from(this.itemView.getContext())
                    .load(imageUrl, this.image);
            // A new listener on the root replaces the one from any earlier bind, so taps always
            // report the data bound now.
            rootView.setOnClickListener(new ExchangeClickListener(this, clickListener, data));
        }
    }
}
