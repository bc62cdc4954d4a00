/*
 * Holds a root ConstraintLayout with a TabLayout and a ViewPager2, stored in scanTabs and
 * scanPager.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * A ConstraintLayout containing a TabLayout and a ViewPager2.
 */
public final class TabPagerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TabLayout scanTabs;

    @NonNull
    public final ViewPager2 scanPager;

    /**
     * Both views are stored as given; nothing here connects the tabs to the pager.
     */
    public TabPagerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TabLayout scanTabs,
            @NonNull ViewPager2 scanPager) {
        this.rootLayout = rootLayout;
        this.scanTabs = scanTabs;
        this.scanPager = scanPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
