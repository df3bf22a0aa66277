/*
 * Builds the second level of the ranking screen: a tab bar over a pager, with one ranking list
 * page for each sub-menu of the given menu bean. initView turns the sub-menus into matching tab
 * entries and page fragments. lazyFetchData then connects the tab bar and the pager both ways and
 * opens the page chosen by selectedType. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.FragmentListPagerAdapter;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import unnamed.Logger2;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

/**
 * 排行榜第二层内容
 */

public class RankContentFragment extends BaseFragment2 {

    /**
     * The arguments key under which the menu bean is stored.
     */
    public static final String TITLE = "title";

    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * tabEntities and fragments run in parallel, so index i of each belongs to sub-menu i.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private FragmentListPagerAdapter pagerAdapter;

    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    /**
     * Static, so a value set by newInstanceWithType stays for every later instance, including
     * those made with newInstance.
     */
    private static String selectedType = "";
    private int selectedIndex = 0;

    public static RankContentFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle bundle = new Bundle();
        RankContentFragment fragment = new RankContentFragment();
        bundle.putParcelable(TITLE, menuBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RankContentFragment newInstanceWithType(SysParamBean.MenuBean menuBean, String selectType) {
        selectedType = selectType;
        Bundle bundle = new Bundle();
        RankContentFragment fragment = new RankContentFragment();
        bundle.putParcelable(TITLE, menuBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Returns the index of the first sub-menu whose type equals selectType, or 0 when none
     * matches. For example, types a, b, c with "c" give 2. A null menu or list throws inside the
     * try, and the method returns 0.
     */
    public int indexOfType(SysParamBean.MenuBean menuBean, String selectType) {
        int index = 0;
        try {
            for (int i = 0; i < menuBean.summenu.size(); i++) {
                SysParamBean.MenuBean.SumMenu sumMenu = menuBean.summenu.get(i);
                if (sumMenu.type.equals(selectType)) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        menuBean = getArguments().getParcelable(TITLE);

        // The index is worked out before the null check. indexOfType returns 0 for a null menu.
        selectedIndex = indexOfType(menuBean, selectedType);
        if (menuBean == null) {
            return;
        }
        // A missing or empty sub-menu list leaves both lists empty, so lazyFetchData sets up an
        // empty tab bar and pager.
        if (menuBean.summenu == null || menuBean.summenu.size() == 0) {
            return;
        }
        for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
            tabEntities.add(new TabEntity(sumMenu.name, 0, 0));
            // Each page gets the parent menu's type together with its own sub-menu type.
            fragments.add(RankListFragmentK1.newInstance(menuBean.type, sumMenu.type));
        }
    }

    @Override
    public void lazyFetchData() {
        // Depends on initView having filled tabEntities and fragments first.
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                // A tab tap moves the pager, and onPageSelected below moves the tab back, so
                // swipes and taps stay in step.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);
            }
        });

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // This is set after the page listener is attached, so the tab bar follows the starting
        // page.
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Logger2.e("onCreateView" + this.getClass().getName() + "====" + this.toString());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This assumes onCreateView ran and set the unbinder.
        unbinder.unbind();
        Logger2.e("onDestroyView" + this.getClass().getName() + "====" + this.toString());
    }

}
