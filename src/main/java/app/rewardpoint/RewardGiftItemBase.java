/*
 * Items in the gift list report a type number: store items return 0 and action items return 1.
 */
package app.rewardpoint;

public interface RewardGiftItemBase {
    public int getType();
}
