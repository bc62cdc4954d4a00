package com.torlanix.settings.referee;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.context.IdRes;
import app.context.LayoutRes;

import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.ArrayList;

/**
 * Adapter for a location list that mixes heading rows and location rows. The caller fills
 * locations and sets filterType and highlightPosition. getItemViewType chooses which positions are
 * headings from the filter. getView inflates a layout and holder only when no recycled view is
 * given and binds either kind through RowBinder. Both kinds of row show the Name of a
 * RefereeLocationListInfo, and only location rows react to highlightPosition.
 */
public class RefereeLocationListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 until the caller fills it.
     */
    public ArrayList<RefereeLocationListInfo> locations;
    public LocationFilterType filterType = LocationFilterType.All;
    /**
     * Defaults to 0, and position 0 is always a heading row, which ignores the highlight, so no
     * row is highlighted until this is set.
     */
    public int highlightPosition;

    /**
     * A common binding call, so getView can bind a recycled row from its tag without knowing which
     * holder type it is.
     */
    public interface RowBinder {
        void bind( RefereeLocationListInfo item, int position, int highlightPosition );
    }

    /**
     * Holder for location rows, whose layout background marks the highlighted row.
     */
    public static class ItemViewHolder implements RowBinder {
        public RelativeLayout itemLayout;
        public TextView itemText;

        @Override
        public void bind(RefereeLocationListInfo item, int position, int highlightPosition) {
            itemText.setText( item.Name );
            // Only the row at highlightPosition is given a white background; the others are
            // cleared, as a recycled row may have been the highlighted one.
            if (position == highlightPosition) {
                itemLayout.setBackgroundColor(Color.WHITE);
            } else {
                itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Holder for heading rows; it shows only the name and ignores the positions.
     */
    public static class TitleViewHolder implements RowBinder {
        public TextView titleText;

        @Override
        public void bind(RefereeLocationListInfo item, int position, int highlightPosition) {
            titleText.setText( item.Name );
        }
    }

    public RefereeLocationListAdapter( Context context ) {
        this.inflater = LayoutInflater.from( context );
        this.locations = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.locations.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for headings and 1 for locations; this must cover every value
        // getItemViewType returns so ListView only recycles views of the same type.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return this.locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the location's Id.
        return this.locations.get(position).Id;
    }

    @Override
    public int getItemViewType(int position) {
        // With Nearest, positions 0 and 2 are headings, so five rows give types 0, 1, 0, 1, 1;
        // with All or FitSearch only position 0 is a heading, giving 0, 1, 1, 1, 1.
        if(this.filterType == LocationFilterType.Nearest) {
            if(position == 0) {
                return 0;
            }

            if(position == 2) {
                return 0;
            }
            else {
                return 1;
            }
        }
        else {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = this.getItemViewType( position );

        ItemViewHolder itemHolder;
        TitleViewHolder titleHolder;
        RowBinder holder;

        View view = convertView;
        // A new layout and holder are made only when ListView offers no recycled view; a recycled
        // view carries the holder stored in its tag when it was created.
        if (view == null) {

            switch(type) {
                case 0:
                    view = inflater.inflate(LayoutRes.referee_location_list_item_title, parent, false);
                    titleHolder = new TitleViewHolder();
                    titleHolder.titleText = view.findViewById(IdRes.referee_location_list_item_title);
                    view.setTag(titleHolder);

                    holder = titleHolder;
                    break;

                case 1:
                    view = inflater.inflate(LayoutRes.referee_location_list_item, parent, false);
                    itemHolder = new ItemViewHolder();
                    itemHolder.itemText = view.findViewById( IdRes.referee_location_list_item_text );
                    itemHolder.itemLayout = view.findViewById( IdRes.referee_item_layout );
                    view.setTag( itemHolder );

                    holder = itemHolder;
                    break;

                // getItemViewType returns only 0 or 1, so this branch is not reached; a null
                // holder here would make bind throw.
                default:
                    holder = null;
                    break;
            }
        }
        else
        {
            holder = (RowBinder)view.getTag();
        }

        // The position and highlightPosition are passed on so a location row can set or clear its
        // highlight background.
        holder.bind(this.locations.get(position), position, this.highlightPosition);

        return view;
    }


    /**
     * Only Nearest changes which rows are headings; All and FitSearch give the same layout.
     */
    public enum LocationFilterType {
        All,
        Nearest,
        FitSearch
    }
}
