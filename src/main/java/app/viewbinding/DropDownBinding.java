/*
 * Exposes a layout root and its ServiceDropDownView, the only child this object keeps.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.torlanix.base.views.custom.IconTextView;
import com.torlanix.base.views.custom.ScrimView;
import com.torlanix.px.service.ServiceDropDownView;

/**
 * A ConstraintLayout containing a ServiceDropDownView and other views.
 */
public final class DropDownBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ServiceDropDownView dropDownView;

    /**
     * Also takes the title layouts, placeholder, member list, close icon, scrim, tabs and pager.
     * It stores only rootLayout and dropDownView, so this object gives no field for the others.
     */
    public DropDownBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout bottomSheetTitleLayout,
            @NonNull View placeholderView,
            @NonNull RecyclerView bottomSheetMemberRecyclerView,
            @NonNull ConstraintLayout bottomSheetTitleContainerLayout,
            @NonNull IconTextView iconClose,
            @NonNull ScrimView overlayScrimView,
            @NonNull ServiceDropDownView dropDownView,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.dropDownView = dropDownView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
