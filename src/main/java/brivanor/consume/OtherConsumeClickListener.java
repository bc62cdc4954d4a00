package brivanor.consume;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlanix.brivanor.BrivanorOtherConsumeFragment;
import com.torlanix.brivanor.models.MemberConsumeInfo;

import java.util.ArrayList;

import navigation.FragmentLauncher;

/**
 * Opens BrivanorOtherConsumeFragment with the list that was bound last. It reads the holder
 * fields when clicked, not when the listener is created.
 */
public class OtherConsumeClickListener implements View.OnClickListener {
    public final ConsumeBaseViewHolder.ConsumeItemViewHolder holder;

    public OtherConsumeClickListener(ConsumeBaseViewHolder.ConsumeItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        Context context = this.holder.context;
        ArrayList<MemberConsumeInfo> shopConsume = this.holder.consumeList;
        Bundle extras = new Bundle();
        // The list goes into the fragment arguments under this key.
        extras.putParcelableArrayList("brivanor.other.comsume.data", shopConsume);
        FragmentLauncher launcher = FragmentLauncher.with(BrivanorOtherConsumeFragment.class);
        launcher.arguments = extras;
        launcher.start(context);
    }
}
