/*
 * Backs a tabbed pager: the page count and each page's fragment come from the fragments list, and
 * each tab is a centered, padded TextView showing the title at the same index.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Pages of a tab row: one fragment for each title, each tab a text of its title.
 */
public class TitledFragmentPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;
    private final List<String> titles;

    public TitledFragmentPagerAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled tab view when it is already a TextView, so a new view is built only
        // when there is nothing usable to recycle.
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Side padding is 10 converted by DensityUtil.dip2px, and top and bottom padding is half
        // of that value, integer-divided.
        int padding = DensityUtil.dip2px(context, 10);
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tab.setGravity(Gravity.CENTER);
        // Titles may be fewer than fragments, and a page past the end of titles gets an empty
        // label instead of an IndexOutOfBoundsException.
        tab.setText(position < titles.size() ? titles.get(position) : "");
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
