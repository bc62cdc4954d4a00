/*
 * Shows reward gifts in a RecyclerView and marks each as exchangeable or not by comparing its
 * point cost with the user's balance. The adapter holds the gift list, the balance and an exchange
 * listener, and on every bind hands all three to a GiftViewHolder, which fills in name, cost,
 * picture and status. Only affordable gifts get a click listener that dispatches to the exchange
 * listener. Changing userPoints affects rows only once they are bound again.
 */
package app.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;
import java.util.List;

import app.click.DispatchClickListener;
import app.context.AppContextHolder;
import app.context.ColorRes;
import app.context.DrawableRes;
import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

import core.ImageLoader;

public class RewardGiftAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's list, held by reference rather
     * than copied.
     */
    public List<RewardPointGiftList> gifts = new ArrayList<>();
    public ExchangeListener exchangeListener;
    public int userPoints;

    public RewardGiftAdapter(List<RewardPointGiftList> gifts, int userPoints, ExchangeListener exchangeListener) {
        this.gifts = gifts;
        this.userPoints = userPoints;
        this.exchangeListener = exchangeListener;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row to its parent itself.
        View viewItem = inflater.inflate(LayoutRes.reward_gift_detail_list_item, parent, false);

        return new GiftViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        RewardPointGiftList giftData = gifts.get(position);

        // Passes the current balance field, so each bind reflects the latest userPoints value.
        viewHolder.bind(giftData, userPoints, this.exchangeListener);
    }

    public interface ExchangeListener {
        void onExchangeClick(RewardPointGiftList data);
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {

        public static final int ITEM_TYPE = 0;

        public TextView nameText;
        public TextView exchangeText;
        public ImageView picture;
        public TextView statusText;
        public ImageView disableMask;

        public GiftViewHolder(View itemView) {
            super(itemView);

            this.picture = itemView.findViewById(IdRes.reward_list_item_pic);
            this.nameText = itemView.findViewById(IdRes.reward_name_item_title);
            this.exchangeText = itemView.findViewById(IdRes.reward_exchange_text);
            this.disableMask = itemView.findViewById(IdRes.reward_list_item_disable_mask);
            this.statusText = itemView.findViewById(IdRes.reward_can_exchange_text);
        }

        /**
         * Sets every view on each call, since holders are recycled and would otherwise show the
         * previous gift's state.
         */
        public void bind(RewardPointGiftList data, int userPoints, ExchangeListener l) {

            this.nameText.setText(data.getName());

            String exchangeString = String.valueOf(data.getPoint());
            String pointUnit = AppContextHolder.getResources().getString(StringRes.rewardpoint_bottom_pointtext);
            // Cost and unit are joined with no space, so a cost of 300 shows as 300 followed
            // directly by the unit string.
            this.exchangeText.setText(exchangeString + pointUnit);

            // The stored image URL is treated as scheme-relative; a value starting with // becomes
            // a full https URL.
            String imageUrl = "https:" + data.getImageUrl();
            ImageLoader.from(this.itemView.getContext())
                    .load(imageUrl, this.picture);

            // Equal points count as affordable: a 500-point gift with a balance of 500 is enabled,
            // while with 499 it is masked.
            if (data.getPoint() <= userPoints) {
                this.disableMask.setVisibility(View.GONE);
                this.statusText.setText(StringRes.reward_can_exchange_lint_text);
                this.statusText
                        .setTextColor(ContextCompat.getColor(this.itemView.getContext(), ColorRes.white));
                this.statusText.setBackgroundResource(DrawableRes.bg_reward_exchange_item);
                // The dispatch listener gets both the exchange listener and this gift, so a tap
                // reports this exact item.
                this.statusText.setOnClickListener(new DispatchClickListener(l, data));
            } else {
                this.disableMask.setVisibility(View.VISIBLE);
                this.statusText.setText(StringRes.reward_not_exchange_lint_text);
                this.statusText.setTextColor(ContextCompat
                        .getColor(this.itemView.getContext(), ColorRes.cms_color_black_40));
                this.statusText.setBackgroundResource(DrawableRes.bg_reward_not_exchange_item);
                // Clearing the listener stops a recycled holder from keeping the click handler of
                // an earlier affordable gift.
                this.statusText.setOnClickListener(null);
            }
        }
    }
}
