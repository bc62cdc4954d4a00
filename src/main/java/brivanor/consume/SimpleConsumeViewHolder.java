package brivanor.consume;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.brivanor.ui.BrivanorConsumeView;

import app.context.IdRes;

/**
 * A single-view holder for ConsumeLocationAdapter. The inflated layout must contain
 * brivanor_custom_consume, or consumeView is null.
 */
public class SimpleConsumeViewHolder extends RecyclerView.ViewHolder {
    public BrivanorConsumeView consumeView;

    public SimpleConsumeViewHolder(View itemView) {
        super(itemView);
        consumeView = itemView.findViewById(IdRes.brivanor_custom_consume);
    }
}
