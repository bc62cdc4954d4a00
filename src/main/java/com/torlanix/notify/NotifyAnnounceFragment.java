/*
 * Fragment that shows a single announcement text passed in its arguments. When that text is
 * missing or empty, it shows an empty-state view instead.
 */
package com.torlanix.notify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.views.TorlanixEmptyView;

import app.context.IdRes;
import app.context.LayoutRes;

public class NotifyAnnounceFragment extends RetrofitActionBarFragment {

    public TextView announcementView;

    public TorlanixEmptyView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments must be non-null here. A missing key yields null, which the isEmpty check
        // below treats the same as an empty string.
        String pushAnnounceMsg = getArguments().getString("com.torlanix.notify.announce.bundle");
        View view = inflater.inflate(LayoutRes.notify_announce_layout, null);
        announcementView = view.findViewById(IdRes.notify_announcement_view);
        emptyView = view.findViewById(IdRes.notify_announcement_empty_view);

        // Only the empty view's visibility changes between the two cases. In the empty case the
        // text view keeps whatever state its layout gives it.
        if (!TextUtils.isEmpty(pushAnnounceMsg)) {
            announcementView.setText(pushAnnounceMsg);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
