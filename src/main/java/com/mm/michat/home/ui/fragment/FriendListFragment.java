/*
 * Hosts a tab strip and pager of friend lists under a web view banner, all set up from a MenuBean
 * passed in as an argument. lazyFetchData sizes the banner from the menu's ad height and loads its
 * ad URL. It then adds a tab for every submenu entry and a child fragment for entries whose type
 * is all, follow or follower, or three fixed tabs when there is no submenu. Tab taps move the
 * pager and page changes move the tab strip, and each page change also reloads the banner and
 * reports the menu position. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ErrorReporter;
import unnamed.BaseFragment2;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import unnamed.StringUtils2;
import unnamed.FragmentListPagerAdapter;
import unnamed.Logger2;
import unnamed.ApiClient;

public class FriendListFragment extends BaseFragment2 {
    public static final String ARG_TITLE = "title";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.webview)
    public WebView webview;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    public FragmentListPagerAdapter pagerAdapter;

    /**
     * Child pages, added in lazyFetchData in step with tabEntities.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public String adUrl;
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public FriendListFragment() {
        // Required empty public constructor
    }

    /**
     * The menu is stored as a Parcelable under ARG_TITLE and read back in initView.
     */
    public static FriendListFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_TITLE, menuBean);
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Replaces the field's default instance and is null when no Parcelable was stored.
        menuBean = getArguments().getParcelable(ARG_TITLE);
    }

    @Override
    public void lazyFetchData() {
        if (menuBean != null) {
            // Height is adheight read as an int and treated as dp, so "50" gives a 50dp banner in
            // pixels.
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , DensityUtil.dp2px(getActivity(), StringUtils2.toInt(menuBean.adheight)));
            webview.setLayoutParams(ps);
            adUrl = menuBean.adurl;
            loadWebUrl(adUrl);
        }

        if (menuBean.summenu != null && menuBean.summenu.size() > 0) {
            for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                tabEntities.add(new TabEntity(sumMenu.name, 0, 0));
                if (sumMenu.type.equals("all")) {
                    fragments.add(TalkFriendFragment.newInstance("all"));
                }
                if (sumMenu.type.equals("follow")) {
                    fragments.add(FollowFragment.newInstance("follow"));
                }
                if (sumMenu.type.equals("follower")) {
                    fragments.add(FollowerFragment.newInstance("follower"));
                }
            }
        } else {
            // Without submenus there are three fixed tabs, each paired with its list fragment.
            tabEntities.add(new TabEntity("聊友", 0, 0));
            tabEntities.add(new TabEntity("关注", 0, 0));
            tabEntities.add(new TabEntity("粉丝", 0, 0));
            fragments.add(TalkFriendFragment.newInstance("all"));
            fragments.add(FollowFragment.newInstance("follow"));
            fragments.add(FollowerFragment.newInstance("follower"));
        }

        commonTabLayout.setTabData(tabEntities);
        // The child fragment manager makes the pages belong to this fragment.
        pagerAdapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Smooth scroll to the page; the page listener then updates the tab strip.
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                // The banner reloads on every page change; loadWebUrl returns at once when adUrl
                // is empty.
                loadWebUrl(adUrl);
                // In the fixed-tab case summenu may be null, and it is passed on as it is.
                ErrorReporter.getInstance().reportMenu(getMenuBean(FriendListFragment.this).summenu, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reports the first page, position 0, since onPageSelected does not fire for it.
        ErrorReporter.getInstance().reportMenu(menuBean.summenu, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has created the view.
        unbinder = ButterKnife.bind(this, view);
        Logger2.e("onCreateView"+getClass().getName()+"===="+toString());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.e("onDestroyView"+getClass().getName()+"===="+toString());
        unbinder.unbind();
    }

    /**
     * For https pages that ApiClient.isOwnPage accepts, the session user id and password are sent
     * as X-API headers. JavaScript is enabled and the banner is shown before the client below
     * takes over later link taps.
     */
    public void loadWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Map<String, String> header = new HashMap<>();
        if (isHttps(url) && ApiClient.isOwnPage(url)) {
            header.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
            header.put("X-API-USERID", UserSession.getInstance().getUserid());
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url, header);
        webview.setVisibility(View.VISIBLE);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String loadingUrl) {
                // http and https links load in the same web view without the extra headers, and
                // other schemes go to DeepLinkRouter; returning true stops the WebView from
                // loading them itself.
                if (loadingUrl.startsWith("http://") || loadingUrl.startsWith("https://")) {
                    if (webview != null) {
                        webview.loadUrl(loadingUrl);
                    }
                    return true;
                } else {
                    DeepLinkRouter.openUrl(loadingUrl, getContext());
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Hides the banner whenever this callback reports an error, which on Android also
                // covers failed sub-resources.
                webview.setVisibility(View.GONE);

                super.onReceivedError(view, request, error);
            }

        });
    }

    private static boolean isHttps(String url) {
        return url.regionMatches(true, 0, "https://", 0, 8);
    }

    public static SysParamBean.MenuBean getMenuBean(FriendListFragment friendListFragment) {
        return
                friendListFragment.menuBean;
    }
}
