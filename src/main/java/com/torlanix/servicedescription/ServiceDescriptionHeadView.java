/*
 * A compound header view that reads one heading string from its XML attributes, inflates its own
 * layout into itself and shows that string. It follows the same constructor sequence as the child
 * row view: read the attribute, recycle the array, inflate, then set the text.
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

public class ServiceDescriptionHeadView extends RelativeLayout {

    public String headText;

    public ServiceDescriptionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StyleableRes.ServiceDescriptionHeadView, 0, 0);
        this.headText = typedArray.getString(StyleableRes.ServiceDescriptionHeadView_HeadString);
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // With attachToRoot true the returned root is this view, so the lookup below searches the
        // children that were just added.
        View root = inflater.inflate(LayoutRes.service_description_head_view, this, true);

        TextView headView = root.findViewById(IdRes.service_description_head);
        headView.setText(this.headText);
    }
}
