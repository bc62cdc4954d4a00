package app.rewardpoint;

import com.torlanix.data.model.reward.RewardPointStoreList;

import java.util.ArrayList;

public class RewardPointStoreItem implements RewardGiftItemBase {
    public Runnable action;

    public RewardPointStoreItem(String title, String description, String pinMessage, String pinColor, String pinFontColor,
                         ArrayList<RewardPointStoreList> data, Runnable action) {
        this.action = action;
    }

    @Override
    public int getType() {
        // Type 0 among RewardGiftItemBase items; the action is the only constructor argument that
        // is kept.
        return 0;
    }
}
