/*
 * Pager adapter whose pages are fragments built from class names. Callers fill pageClassNames and
 * pageTitles in matching order, and the page count follows pageClassNames.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public final Context context;
    /**
     * Must hold at least as many entries as pageClassNames, or getPageTitle throws
     * IndexOutOfBoundsException for the later pages.
     */
    public final ArrayList<String> pageTitles = new ArrayList<String>();
    public final ArrayList<String> pageClassNames = new ArrayList<String>();

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageClassNames.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate creates a new instance by reflection, so the named class needs a
        // public no-arg constructor.
        return Fragment.instantiate(context, pageClassNames.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }
}
