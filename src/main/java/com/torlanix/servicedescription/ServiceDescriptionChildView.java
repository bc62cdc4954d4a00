/*
 * A compound row that shows a heading, a description and a reference text, each read from XML
 * attributes when the view is constructed. The constructor reads the three strings, recycles the
 * typed array, inflates its own layout into itself and sets the texts. The reference TextView is
 * kept in a field so it stays reachable after construction, while the other two views are used
 * only here.
 */
package com.torlanix.servicedescription;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.context.IdRes;
import app.context.LayoutRes;
import app.StyleableRes;

public class ServiceDescriptionChildView extends RelativeLayout {

    public String headText;
    public String descriptionText;
    public String referenceText;
    public TextView referenceView;

    public ServiceDescriptionChildView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // An attribute that is not set in XML makes getString return null, which leaves that
        // TextView empty; recycle must come only after all three reads.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableRes.ServiceDescriptionChildView, 0, 0);
        this.headText = typedArray.getString(StyleableRes.ServiceDescriptionChildView_childHeadString);
        this.descriptionText = typedArray.getString(StyleableRes.ServiceDescriptionChildView_childDescripString);
        this.referenceText = typedArray.getString(StyleableRes.ServiceDescriptionChildView_childRefString);
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // attachToRoot is true, so the inflated children are added to this view and root is this
        // view itself.
        View root = inflater.inflate(LayoutRes.service_description_child_view, this, true);

        TextView headView = root.findViewById(IdRes.service_description_child_head);
        TextView descriptionView = root.findViewById(IdRes.service_description_child_des);
        this.referenceView = root.findViewById(IdRes.service_description_child_ref);

        headView.setText(this.headText);
        descriptionView.setText(this.descriptionText);
        referenceView.setText(this.referenceText);
    }
}
