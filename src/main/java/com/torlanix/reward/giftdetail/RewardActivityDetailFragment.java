/*
 * Displays the details of one reward activity that arrive through the fragment's argument bundle.
 * onCreateView inflates the layout and caches six text views, then onActivityCreated reads the
 * bundle into fields, fills those views and joins the store names into one bulleted, multi-line
 * text. The view lookup must happen before onActivityCreated, which assumes every view field is
 * already set. onResume and onStart report the screen to analytics, and onResume includes the
 * activity id read from the arguments.
 */
package com.torlanix.reward.giftdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.context.IdRes;
import app.context.LayoutRes;
import app.StringRes;

import com.torlanix.base.views.appcompat.ActionBarFragment;
import com.torlanix.data.model.reward.RewardPointStoreList;

import java.util.ArrayList;

import tracking.AnalyticsTracker;

/**
 * 給點專屬活動詳細資訊
 */
public class RewardActivityDetailFragment extends ActionBarFragment {

    /**
     * Set in onCreateView and null before it; onActivityCreated writes to them and does not check
     * for null.
     */
    public TextView activityNameView;
    public TextView activityDetailView;
    public TextView activityTimeView;
    public TextView exchangeTimeView;
    public TextView noteView;
    public TextView storeListView;

    /**
     * Copied from the argument bundle in onActivityCreated; activityId is later sent as a string
     * with the screen-view event in onResume.
     */
    public String activityName;
    public String activityDetail;
    public String activityDate;
    public String exchangeDate;
    public String activityNote;
    public ArrayList<RewardPointStoreList> storeList;
    public int activityId;
    public RewardActivityDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setActionBarTitleRes(StringRes.reward_gift_detail_top_text);

        // Arguments are required, since a null bundle throws on the next line; a missing string
        // key gives null and an empty text view, a missing id gives 0, and a missing store list
        // gives null, which makes storeList.size() below throw.
        Bundle bundle = this.getArguments();
        this.activityId = bundle.getInt("reward.activity.id");
        this.activityName = bundle.getString("reward.activity.name");
        this.activityDetail = bundle.getString("reward.activity.detail");
        this.activityDate = bundle.getString("reward.activity.date");
        this.exchangeDate = bundle.getString("reward.exchange.date");
        this.storeList = bundle.getParcelableArrayList("reward.store.list");
        this.activityNote = bundle.getString("reward.activity.note");

        this.activityNameView.setText(this.activityName);
        this.activityDetailView.setText(this.activityDetail);
        this.activityTimeView.setText(this.activityDate);
        this.exchangeTimeView.setText(this.exchangeDate);
        this.noteView.setText(this.activityNote);

        // Each store becomes one line "• name" with newlines only between lines, so stores A and B
        // give "• A\n• B" and an empty list gives an empty text.
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < this.storeList.size(); i++) {
            sBuilder.append("\u2022 ");
            sBuilder.append(this.storeList.get(i).getLocationName());
            if (i != this.storeList.size() - 1) {
                sBuilder.append("\n");
            }
        }

        this.storeListView.setText(sBuilder.toString());
    }

    /**
     * Only delegates to the base class; this fragment adds no menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.reward_activity_detail_layout, container, false);

        this.activityNameView = view.findViewById(IdRes.activity_name);
        this.activityDetailView = view.findViewById(IdRes.activity_detail);
        this.activityTimeView = view.findViewById(IdRes.activity_time_text);
        this.exchangeTimeView = view.findViewById(IdRes.exchange_time_text);
        this.noteView = view.findViewById(IdRes.reward_note_text);
        this.storeListView = view.findViewById(IdRes.reward_store_list);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityCreated, so activityId already holds the value from the arguments,
        // or 0 if the key was absent.
        AnalyticsTracker.getInstance().logScreenView(
                this.getString(StringRes.fa_location_point_gift_detail),
                this.getString(StringRes.reward_gift_detail_top_text),
                String.valueOf(activityId),
                false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends a separate screen name through the base class helper on every start, in addition
        // to the screen-view event in onResume.
        this.sendScreenName(this.getString(StringRes.ga_screen_name_reward_detail));
    }
}
