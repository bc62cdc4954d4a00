/*
 * Click handler for a reward point row that forwards that row's reward to an item click listener.
 */
package app.reward;

import android.view.View;

import com.torlanix.data.model.reward.RewardPointList;

public class ExchangeClickListener implements View.OnClickListener {
    public final RewardPointAdapter.ItemClickListener listener;
    public final RewardPointList reward;

    public ExchangeClickListener(RewardPointAdapter.PointViewHolder viewHolder, RewardPointAdapter.ItemClickListener listener, RewardPointList reward) {
        this.listener = listener;
        this.reward = reward;
    }

    @Override
    public void onClick(View view) {
        // A null listener turns the click into a no-op instead of a crash.
        if (listener != null) {
            listener.onItemClick(reward);
        }
    }
}
