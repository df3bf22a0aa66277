/*
 * Shows one ranking menu as tabs over a ViewPager of LoveRankListFragmentK1 pages, and tells the
 * hosting RankActivityK1 which submenu type is on screen. initView reads the menu argument, picks
 * the start tab from the static selectedType, and fills three parallel lists: submenu types, tab
 * entries and pages. lazyFetchData hands these to the tab layout and the pager. Each page change
 * updates currentPosition and calls the activity's onTabTypeChanged through notifyActivityOfTab.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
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
import com.mm.michat.home.ui.activity.RankActivityK1;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment2;
import unnamed.FragmentListPagerAdapter;
import unnamed.Logger2;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

/**
 * 排行榜
 */
public class LoveRankContentFragmentK1 extends BaseFragment2 {

    /**
     * Static, so every instance sees it: newInstanceWithType overwrites it, and newInstance keeps
     * the last value for initView.
     */
    private static String selectedType = "";
    /**
     * Set in onAttach and read only by notifyActivityOfTab; nothing clears it afterwards.
     */
    private RankActivityK1 activity;
    public Unbinder unbinder;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    private SysParamBean.MenuBean menu = new SysParamBean.MenuBean();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Index of the page last reported by onPageSelected; it stays 0 until a page change happens.
     */
    private int currentPosition;
    private int initialTab = 0;
    public static final String TITLE_KEY = "title";
    /**
     * Submenu types in tab order, so tabTypes.get(i) is the type behind tab and page i.
     */
    private List<String> tabTypes = new ArrayList<>();

    public static LoveRankContentFragmentK1 newInstance(SysParamBean.MenuBean menu) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, menu);
        LoveRankContentFragmentK1 fragment = new LoveRankContentFragmentK1();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LoveRankContentFragmentK1 newInstanceWithType(SysParamBean.MenuBean menu, String typeStr) {
        selectedType = typeStr;
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, menu);
        LoveRankContentFragmentK1 fragment = new LoveRankContentFragmentK1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent_k1;
    }

    @Override
    public void initData() {
    }

    /**
     * Needs at least one submenu; with an empty tabTypes, get(0) throws IndexOutOfBoundsException.
     */
    public String currentTabType(){
        return tabTypes.get(currentPosition);
    }

    @Override
    public void initView() {
        //获取传递过来的数据实体类对象
        Bundle bundle = getArguments();
        //bundle的key、value对 值为传递过来的key和value
        menu = bundle.getParcelable(TITLE_KEY);
        // Called before the null check; a null menu yields 0 from the exception caught in
        // findTabIndex.
        initialTab = findTabIndex(menu,selectedType);

        if (menu == null) {
            return;
        }
        List<SysParamBean.MenuBean.SumMenu> summenus = menu.summenu;
        if (summenus == null || summenus.size() == 0) {
            return;
        }

        // All three lists are appended in one loop, so a single position indexes the same submenu
        // in each.
        for (SysParamBean.MenuBean.SumMenu summenu : menu.summenu) {
            tabTypes.add(summenu.type);
            CustomTabEntity tabEntity = new TabEntity(summenu.name, 0, 0);
            tabEntities.add(tabEntity);

            LoveRankListFragmentK1 fragment = LoveRankListFragmentK1.newInstance(menu.type, summenu.type);
            fragments.add(fragment);
        }
    }

    /**
     * Returns the index of the first submenu whose type equals typeStr, else 0. It also returns 0
     * when a null menu, list or type throws inside the try. Example: types [day, week] with
     * typeStr week gives 1.
     */
    public int findTabIndex(SysParamBean.MenuBean menu,String typeStr){
        String theType = typeStr;
        int index = 0;
        try {
            for (int i = 0; i < menu.summenu.size(); i++) {
                if(menu.summenu.get(i).type.equals(theType)){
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
    public void lazyFetchData() {
        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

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
                // Recorded before notifying, so notifyActivityOfTab and currentTabType read the
                // new page's type.
                currentPosition = position;
                commonTabLayout.setCurrentTab(position);
                notifyActivityOfTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the listener is added, so a nonzero initialTab goes through onPageSelected
        // and the activity learns the starting type.
        viewPager.setCurrentItem(initialTab);
    }

    public void notifyActivityOfTab(){
        // Null only before onAttach has run.
        if(activity != null){
            String newType = tabTypes.get(currentPosition);
            activity.onTabTypeChanged(newType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a RankActivityK1.
        activity = (RankActivityK1)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        Logger2.e("onCreateView" + getClass().getName() + "====" + toString());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
        Logger2.e("onDestroyView" + getClass().getName() + "====" + toString());
    }

}
