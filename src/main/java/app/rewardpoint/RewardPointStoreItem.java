/*
 * Store entry in the reward gift list that keeps a title, the description (stored as detail), a
 * date range, an exchange range and an action. getType returns 0, while action items return 1.
 */
package app.rewardpoint;

import com.torlanix.data.model.reward.RewardPointStoreList;

import java.util.ArrayList;

public class RewardPointStoreItem implements RewardGiftItemBase {
    public Runnable action;
    public String title, detail, dateRange, exchangeRange;

    public RewardPointStoreItem(String title, String description, String dateRange, String exchangeRange, String note,
                         ArrayList<RewardPointStoreList> data, Runnable action) {
        this.action = action;
        this.title = title;
        this.detail = description;
        this.dateRange = dateRange;
        this.exchangeRange = exchangeRange;
    }

    @Override
    public int getType() {
        // Type 0 among RewardGiftItemBase items.
        return 0;
    }
}
