/*
 * Point list rows report a type number: title rows return 0, gift rows 1 and value rows 2.
 */
package app.rewardpoint;

public interface RewardPointListItem {
    public int getType();
}
