/*
 * Header row in the reward point list holding a title and a subtitle; its type is 0 among
 * RewardPointListItem rows.
 */
package app.rewardpoint;

public class RewardPointTitleItem implements RewardPointListItem {
    public String title;
    public String subtitle;
    public RewardPointTitleItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getType() {
        return 0;
    }
}
