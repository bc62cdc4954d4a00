/*
 * Reward point list row holding a single integer value; its type is 2.
 */
package app.rewardpoint;

public class RewardPointValueItem implements RewardPointListItem {
    public int value;
    public RewardPointValueItem(int value) {
        this.value = value;
    }

    public int getType() {
        return 2;
    }
}
