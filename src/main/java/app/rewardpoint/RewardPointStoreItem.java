package app.rewardpoint;

import com.torlanix.data.model.reward.RewardPointStoreList;

import java.util.ArrayList;

public class RewardPointStoreItem implements RewardGiftItemBase {
    public Runnable action;
    public String title, detail, dateRange, exchangeRange;

    public RewardPointStoreItem(String title, String description, String pinMessage, String pinColor, String pinFontColor,
                         ArrayList<RewardPointStoreList> data, Runnable action) {
        this.action = action;
        this.title = title;
        this.detail = description;
        this.dateRange = pinMessage;
        this.exchangeRange = pinColor;
    }

    @Override
    public int getType() {
        // Type 0 among RewardGiftItemBase items.
        return 0;
    }
}
