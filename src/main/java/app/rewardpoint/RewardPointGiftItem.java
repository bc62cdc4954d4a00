/*
 * Reward point list row holding a gift count, sold-out and redeemable flags and an action. Its
 * type, 1, sits between title rows (0) and value rows (2).
 */
package app.rewardpoint;

import androidx.annotation.NonNull;

import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

public class RewardPointGiftItem implements RewardPointListItem {
    public int giftCount;
    public boolean soldOut;
    public boolean redeemable;
    public Runnable action;
    public RewardPointGiftItem(@NonNull int giftCount, @NonNull boolean soldOut, @NonNull boolean redeemable, Runnable action, ArrayList<RewardPointGiftList> gifts) {
        this.giftCount = giftCount;
        this.soldOut = soldOut;
        this.redeemable = redeemable;
        this.action = action;
    }

    /**
     * soldOut and redeemable are stored exactly as the caller passed them and are not derived from
     * giftCount.
     */
    public boolean isSoldOut() {
        return soldOut;
    }

    public boolean isRedeemable() {
        return redeemable;
    }

    @Override
    public int getType() {
        return 1;
    }
}
