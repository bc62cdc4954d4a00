/*
 * Shows a titled list of consumption records for two groups of members in a vertical RecyclerView.
 * onCreate reads both lists and the title from the fragment arguments, and onCreateView inflates
 * the layout and sets up the list. onActivityCreated then sets the action bar title and attaches a
 * ConsumeListAdapter built from both lists. The adapter step depends on onCreate and onCreateView
 * having run first, which the fragment lifecycle order guarantees.
 */
package com.torlanix.brivanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.views.appcompat.ActionBarFragment;
import com.torlanix.brivanor.models.MemberConsumeInfo;

import brivanor.consume.ConsumeListAdapter;

import java.util.ArrayList;

import app.context.IdRes;
import app.context.LayoutRes;

public class BrivanorConsumeRecordFragment extends ActionBarFragment {

    public ArrayList<MemberConsumeInfo> customMemberData;
    public ArrayList<MemberConsumeInfo> otherMemberData;
    public RecyclerView consumeRecyclerView;
    public String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutRes.brivanor_cosume_record_layout, container, false);

        consumeRecyclerView = v.findViewById(IdRes.member_custom_recyclerview);
        // Without a layout manager the RecyclerView lays out no items.
        consumeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return v;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setActionBarTitleText(title);

        ConsumeListAdapter adapter = new ConsumeListAdapter(customMemberData, this.getActivity(), otherMemberData);
        consumeRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must not be null here; a missing key leaves the matching field null, and
        // that null is handed on to the adapter or the title as is.
        Bundle data = this.getArguments();
        customMemberData = data.getParcelableArrayList("brivanor.cosumerecord.custommember.data");
        otherMemberData = data.getParcelableArrayList("brivanor.cosumerecord.othermember.data");
        title = data.getString("brivanor.cosumerecord.title");
    }
}
