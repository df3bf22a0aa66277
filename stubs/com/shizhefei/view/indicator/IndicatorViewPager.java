// Stand-in for the ViewPagerIndicator library of com.shizhefei, which no package registry here
// serves. It joins a ScrollIndicatorView to a ViewPager, as the library does.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a tab row and a pager in step: the adapter gives each page's fragment and tab view,
 * tapping a tab turns the pager to its page, and turning the pager selects its tab.
 */
public class IndicatorViewPager {

    /**
     * The pages of an IndicatorViewPager: a fragment and a tab view for each position.
     */
    public abstract static class IndicatorFragmentPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectListener(new ScrollIndicatorView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                IndicatorViewPager.this.viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
            }
        });
    }

    /**
     * Shows the adapter's pages in the pager and its tabs in the indicator, on the pager's
     * current page.
     */
    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        View[] tabViews = new View[adapter.getCount()];
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i] = adapter.getViewForTab(i, null, indicatorView);
        }
        indicatorView.setTabs(tabViews);
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }
}
