/*
 * Shows one ranking menu as tabs over a ViewPager, with one LoveRankListFragment page per submenu.
 * initView reads the menu from the arguments, picks the starting tab from the static selectedType,
 * and builds parallel lists of tab entries and pages. lazyFetchData then gives those lists to the
 * tab layout and the pager and makes each one follow the other. Views are bound with ButterKnife
 * in onCreateView and unbound in onDestroyView.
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
import unnamed.Logger2;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;

/**
 * 排行榜
 */
public class LoveRankContentFragment extends BaseFragment2 {

    public static final String TITLE_KEY = "title";
    public Unbinder unbinder;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    private SysParamBean.MenuBean menu = new SysParamBean.MenuBean();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    private int selectedIndex = 0;

    /**
     * Static, so all instances share it: newInstanceWithType overwrites it, and newInstance leaves
     * the last value in place for initView to read.
     */
    private static String selectedType = "";

    public static LoveRankContentFragment newInstance(SysParamBean.MenuBean menu) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, menu);
        LoveRankContentFragment fragment = new LoveRankContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LoveRankContentFragment newInstanceWithType(SysParamBean.MenuBean menu, String typeStr) {
        selectedType = typeStr;
        Bundle bundle = new Bundle();
        bundle.putParcelable(TITLE_KEY, menu);
        LoveRankContentFragment fragment = new LoveRankContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rankcontent;
    }

    @Override
    public void initData() {
    }

    /**
     * Returns the index of the first submenu whose type equals typeStr, else 0. A null menu,
     * submenu list or submenu type throws inside the try and also gives 0. Example: types [day,
     * week, month] with typeStr week gives 1.
     */
    public int findTabIndex(SysParamBean.MenuBean menu,String typeStr){
        String selectedType = typeStr;
        int selectedIndex = 0;
        try {
            for (int i = 0; i < menu.summenu.size(); i++) {
                if(menu.summenu.get(i).type.equals(selectedType)){
                    selectedIndex = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedIndex;
    }

    @Override
    public void initView() {
        //获取传递过来的数据实体类对象
        Bundle bundle = getArguments();
        //bundle的key、value对 值为传递过来的key和value
        menu = bundle.getParcelable(TITLE_KEY);
        // Called before the null check; a null menu just yields index 0 from the exception caught
        // in findTabIndex.
        selectedIndex = findTabIndex(menu,selectedType);

        // With no menu or no submenus, both lists stay empty and lazyFetchData shows no tabs or
        // pages.
        if (menu == null) {
            return;
        }
        List<SysParamBean.MenuBean.SumMenu> summenus = menu.summenu;
        if (summenus == null || summenus.size() == 0) {
            return;
        }

        // Tabs and pages are appended in one loop, so position i means the same submenu in both
        // lists; the listeners in lazyFetchData pass positions across unchanged.
        for (SysParamBean.MenuBean.SumMenu summenu : menu.summenu) {
            CustomTabEntity tabEntity = new TabEntity(summenu.name, 0, 0);
            tabEntities.add(tabEntity);

            // The menu type becomes the page's data type, and the submenu type becomes its time
            // type.
            LoveRankListFragment fragment = LoveRankListFragment.newInstance(menu.type, summenu.type);
            fragments.add(fragment);
        }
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
                // Keeps the tab strip in step when the user swipes between pages.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Set last, once the adapter and the page listener exist; a nonzero index fires
        // onPageSelected, which moves the tab strip too.
        viewPager.setCurrentItem(selectedIndex);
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
