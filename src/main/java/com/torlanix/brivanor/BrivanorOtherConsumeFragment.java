/*
 * Lists consumption locations from one list passed in the arguments, reusing the record layout and
 * RecyclerView id of the consume record screen. onCreate reads the list, onCreateView sets up a
 * vertical layout manager, and onActivityCreated sets a fixed title and attaches a
 * ConsumeLocationAdapter.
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

import brivanor.consume.ConsumeLocationAdapter;

import java.util.List;

import app.context.IdRes;
import app.context.LayoutRes;
import app.context.StringRes;

public class BrivanorOtherConsumeFragment extends ActionBarFragment {

    public List<MemberConsumeInfo> consumeList;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.brivanor_cosume_record_layout, container, false);

        recyclerView = v.findViewById(IdRes.member_custom_recyclerview);
        // A RecyclerView with no layout manager shows no rows, so this must be set before items
        // can appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setActionBarTitle(StringRes.brivanor_consume_point_pagetitle);

        // Depends on onCreate having run earlier in the lifecycle; the adapter gets whatever
        // onCreate stored, null included.
        ConsumeLocationAdapter adapter = new ConsumeLocationAdapter(consumeList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // OtherConsumeClickListener puts the list as a ParcelableArrayList. An absent key gives null.
        consumeList = this.getArguments().getParcelableArrayList("brivanor.other.comsume.data");
    }
}
