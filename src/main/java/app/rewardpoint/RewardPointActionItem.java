/*
 * Action row for the reward gift list, holding a title, description, count, enabled flag and a
 * Runnable to run; getType returns 1, which sets it apart from store items, which return 0.
 */
package app.rewardpoint;

public class RewardPointActionItem implements RewardGiftItemBase {
    public String title;
    public String description;
    public int count;
    public boolean enabled;
    public Runnable action;
    public RewardPointActionItem(String title, String description, int count, boolean enabled, Runnable runnable, String barCode, String barCodeType) {
        this.title = title;
        this.description = description;
        this.count = count;
        this.enabled = enabled;
        action = runnable;
    }

    public int getType() {
        return 1;
    }
}
