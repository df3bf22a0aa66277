/*
 * Shows the logged-in user's own short videos as a tab strip over a ViewPager, with one fragment
 * per tab. initData requests the user's video summary. On success, populateTabs builds one tab
 * label and one UserShortVideoFragment per server category, or a fixed "all"/"like" pair when none
 * are listed. A null result or a failure instead swaps the content for an error panel whose reload
 * button calls initData again. The tab layout and the pager listen to each other, and
 * selectedTabIndex, found during population, is where the title bar's right button sends the pager
 * after posting a RefreshEvent.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.entity.TabEntity;
import com.mm.michat.home.entity.UserShortVideoModel;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.shortvideo.ui.fragment.UserShortVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentListPagerAdapter;
import unnamed.HttpCallback;
import com.mm.framework.tablayout.listener.CustomTabEntity;
import com.mm.framework.tablayout.listener.OnTabSelectListener;
import unnamed.RefreshEvent;
import unnamed.StatusBarTool;
import unnamed.ToastUtils;
import unnamed.TrendsApi;

/**
 * Description:我的短视频
 */
public class MyShortVideoActivity extends MichatBaseActivity {
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.ll_content)//主要内容
            public LinearLayout llContent;
    @BindView(R.id.rl_errorcontent)
    public RelativeLayout rlErrorcontent;
    @BindView(R.id.rb_reloading)
    public RoundButton rbReloading;
    private TrendsApi shortVideoPresenter = new TrendsApi();

    /**
     * Tab labels and fragments are filled in lockstep, so entry i of tabEntities names the page
     * shown by fragments.get(i).
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>() ;
    public FragmentListPagerAdapter pagerAdapter;
    public Unbinder unbinder;
    public static final String TITLE = "title";
    public List<Fragment> fragments = new ArrayList<>();
    public UserShortVideoModel userShortVideoModel;
    /**
     * Pager index of the tab whose type is "all". It stays 0 when no such type arrives, which also
     * matches the fallback where "all" is the first tab.
     */
    private int selectedTabIndex = 0;
    /**
     * Passed to every fragment created in populateTabs. getIntentData overwrites it with the
     * "scene" extra, which is null when the intent has no such extra.
     */
    public String scene = "";//离开源头

    @Override
    public void initData() {
        // Requests the summary for the logged-in user's id. The callbacks only switch between the
        // content layout and the error panel, and hand non-null data to populateTabs.
        shortVideoPresenter.getUserShortVideos(UserSession.getInstance().getUserid(), new HttpCallback<UserShortVideoModel>() {
            @Override
            public void onSuccess(UserShortVideoModel userShortVideoModels) {
                // A null body is treated like a failed request and shows the reload panel.
                if (userShortVideoModels != null) {
                    llContent.setVisibility(View.VISIBLE);
                    rlErrorcontent.setVisibility(View.GONE);
                    populateTabs(userShortVideoModels);
                } else {
                    llContent.setVisibility(View.GONE);
                    rlErrorcontent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                llContent.setVisibility(View.GONE);
                rlErrorcontent.setVisibility(View.VISIBLE);
                // Code -1 gets a fixed connection-failure message. Any other code shows the server
                // text, where + "" turns a null msg into the text "null".
                if (code == -1)
                    ToastUtils.show("网络连接失败，请稍后重试");
                else
                    ToastUtils.show(msg + "");

            }
        });
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarMode(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setRightImage(R.drawable.mytrends_addtrends_n_b);
        titleBar.setCenterText("我的视频", R.color.black);
        titleBar.setTitleBarCall(this);

        // Retry just reruns initData, and its callbacks reset which panel is visible.
        rbReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myshortvideo;
    }

    /**
     * Stores the model, then fills the tab and fragment lists in step. Each list entry gives a tab
     * labelled with its name plus its count (name "A" with count 3 becomes "A 3"). It also gives a
     * fragment for that entry's type, using the model's maxSize, maxTime and compressLevel.
     */
    private void populateTabs(UserShortVideoModel userShortVideoModels){
        userShortVideoModel = userShortVideoModels ;
      if (userShortVideoModels.shortVideoListBeans != null && userShortVideoModels.shortVideoListBeans.size() > 0) {

          for (UserShortVideoModel.ShortVideoListBean shortVideoListBean : userShortVideoModels.shortVideoListBeans) {
              tabEntities.add(new TabEntity(shortVideoListBean.name + " " + shortVideoListBean.count,0,0));
              fragments.add(UserShortVideoFragment.newInstance( UserSession.getInstance().getUserid() , shortVideoListBean.type , userShortVideoModels.maxSize , userShortVideoModels.maxTime , userShortVideoModels.compressLevel , scene));
              // An entry typed "all" records its position, as found by indexOf, as the tab the
              // right button returns to.
              if ( shortVideoListBean.type.equals("all") ) {
                  selectedTabIndex = userShortVideoModels.shortVideoListBeans.indexOf(shortVideoListBean) ;
              }

          }
      } else {
          // With no categories from the server, two fixed tabs are used, "all" then "like", with
          // limits 20, 180 and 2 in place of the model's values.
          tabEntities.add(new TabEntity("视频",0,0));
          tabEntities.add(new TabEntity("喜欢",0,0));

          fragments.add(UserShortVideoFragment.newInstance( UserSession.getInstance().getUserid() , "all" , 20 , 180 , 2 , scene));
          fragments.add(UserShortVideoFragment.newInstance( UserSession.getInstance().getUserid() , "like" , 20 , 180 , 2 ,scene));
      }
        // The adapter is created only after both lists are complete, so the pager and the tab
        // strip get the same page count.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        commonTabLayout.setTabData(tabEntities);


        // Tab taps scroll the pager with animation, and page swipes move the tab indicator,
        // keeping both on the same index.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                commonTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        scene = getIntent().getStringExtra("scene");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which are null until this runs.
        ButterKnife.bind(this);
    }


    /**
     * Posts a RefreshEvent on the default EventBus, then jumps to the "all" tab. The checks skip
     * the jump before populateTabs has created the adapter, or when the index is not below the
     * page count.
     */
    @Override
    public void right_1_click() {
        super.right_1_click();
        EventBus.getDefault().post( new RefreshEvent());
        if (viewPager != null && pagerAdapter != null && selectedTabIndex < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(selectedTabIndex);
        }
    }


}
