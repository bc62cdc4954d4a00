/*
 * Fragment listing notification messages, read from its arguments, in a RecyclerView, with an
 * empty view when there are none. Tapping a row first fills in the message's target-type code and
 * sends two analytics events. It then asks the shared push router for an action and runs that
 * action against the host activity.
 */
package com.torlanix.notify;

import push.PushServices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

import app.adapter.SpacingItemDecoration;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.views.TorlanixEmptyView;

import notifyitem.NotifyViewHolder;

import pushaction.NotifyAction;

import pushrouting.PushRouter;

import navigation.FragmentTransactionHelper;

import java.util.ArrayList;

import notifytype.NotifyTargetType;
import notifytype.TargetCodeType;

import adapter.ItemAdapter;
import recycler.ItemClickListener;

import tracking.AnalyticsTracker;

public class NotifyFragment extends RetrofitActionBarFragment {

    public static final int DEFAULT_TARGET_INDEX = 0;

    public RecyclerView recyclerView;

    public ArrayList<NotifyMessage> messages;

    public ItemAdapter adapter;

    public TorlanixEmptyView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list arrives as a parcelable array list and may be null, which the size check below
        // handles.
        messages = getArguments().getParcelableArrayList("com.torlanix.notify.bundle");
        View view = inflater.inflate(LayoutRes.notify_layout, null);
        emptyView = view.findViewById(IdRes.notify_empty_view);
        recyclerView = view.findViewById(IdRes.notify_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(0));
        adapter = new ItemAdapter();
        // One row type is registered: NotifyMessage items bind through NotifyViewHolder using the
        // list-item layout, and each click delivers the item and its position.
        adapter.register(NotifyMessage.class, NotifyViewHolder.class, LayoutRes.notify_list_item, new ItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                NotifyMessage message = (NotifyMessage) item;
                // Known target types get the code at the same position
                for (NotifyTargetType type : NotifyTargetType.values()) {
                    // Matching is an exact comparison with the enum name. For example, if
                    // TargetType equals the name of the third NotifyTargetType constant, the code
                    // becomes the third TargetCodeType constant's string. Both enums must list
                    // their constants in the same order for this to hold. An unmatched type leaves
                    // TargetTypeCode unchanged.
                    if (type.name().equals(message.TargetType)) {
                        message.TargetTypeCode = TargetCodeType.values()[type.ordinal()].toString();
                        break;
                    }
                }

                // Tracking runs before routing, so both events carry the code set just above, and
                // they are sent even when no action is resolved.
                AnalyticsTracker.getInstance().trackEvent(getString(StringRes.ga_category_gcm_msg), getString(StringRes.ga_push_click), message.Content);
                AnalyticsTracker.getInstance().trackNotification(message.Title, message.Content, "notification_center", message.TargetTypeCode, message.Cbd);

                PushRouter pushRouter = PushServices.pushRouter;
                // A null action means the tap only records analytics.
                NotifyAction action = pushRouter.resolveAction(message);
                if (action != null) {
                    // Fragment-transaction actions are switched to the AddStack mode before
                    // running. Any other action runs as it is.
                    if (action instanceof FragmentTransactionHelper) {
                        ((FragmentTransactionHelper) action).transactionMode = FragmentTransactionHelper.TransactionMode.AddStack;
                        action.execute(getActivity());
                    } else {
                        action.execute(getActivity());
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter is given the same list object that messages holds, not a copy.
        if (messages != null && messages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.items = messages;
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
