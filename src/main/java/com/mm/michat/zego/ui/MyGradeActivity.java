/*
 * Shows the user's grade screen: avatar, nickname, level, an animated experience bar with a
 * percentage label, and a remark giving the experience still needed. initView sets up the title
 * bar, a single-tab pager with its MagicIndicator, and the progress listener. initUserInfo then
 * fills the views from a MineGradeEntity.DataBeanX result and saves the level and exp_per to the
 * session and preferences. Views are bound in onCreate and released in onDestroy. The rb_check
 * button opens GradeExplainActivity.
 */
package com.mm.michat.zego.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.widget.MyViewPager;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.fragment.MyGradeFragment;
import com.mm.michat.zego.model.MineGradeEntity;
import com.mm.michat.zego.widgets.HorizontalProgressBarWithNumber;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DensityUtil;
import unnamed.FragmentListPagerAdapter;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.LiveUtils;
import unnamed.PreferenceStore;
import com.mm.framework.magicindicator.ViewPagerHelper;

public class MyGradeActivity extends MichatBaseActivity {

  @BindView(R.id.cir_head)
  public CircleImageView cir_head;

  @BindView(R.id.tv_name)
  public TextView tv_name;

  @BindView(R.id.tv_mine_level)
  public TextView tv_mine_level;

  @BindView(R.id.tv_level_progress)
  public TextView tv_level_progress;

  @BindView(R.id.tv_remark)
  public TextView tv_remark;

  @BindView(R.id.progressNumber)
  public HorizontalProgressBarWithNumber progressNumber;

  @BindView(R.id.magic_indicator)
  public MagicIndicator magic_indicator;
  /**
   * fragments and titleList are parallel lists: index i in the adapter is titled by
   * titleList.get(i), so they must be added to together.
   */
  private List<Fragment> fragments = new ArrayList<>();
  private List<String> titleList = new ArrayList<>();

  @BindView(R.id.viewPager)
  public MyViewPager viewPager;

  private Unbinder unbinder;

  public MyViewPager getViewPager() {
    return viewPager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding happens after super.onCreate; the unbinder is kept so onDestroy can release the
    // views.
    unbinder = ButterKnife.bind(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  // 总经验值
  private final int experienceMax = 100;
  private final int animDuration = 1000;

  private void initExperienceAnim() {
    progressNumber.setOnAnimProgressListener(new HorizontalProgressBarWithNumber.OnAnimProgressListener() {

      @Override
      public void onProgress(float currentProgress) {
        // The label follows the animation frame by frame, truncating the float progress to a whole
        // percent.
        tv_level_progress.setText((int)currentProgress + "%");
      }
    });
  }

  private void initMagicIndicator() {

    // Only one tab exists, so the indicator shows a single title.
    fragments.add(MyGradeFragment.newInstance(0));
    titleList.add("直播特权");


    FragmentListPagerAdapter<Fragment> fragmentListPagerAdapter = new FragmentListPagerAdapter<Fragment>(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(fragmentListPagerAdapter);


    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        viewPager.resetHeight(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    viewPager.resetHeight(0);
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titleList == null ? 0 : titleList.size();
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineWidth(DensityUtil.dp2px(context, 30.0f));
        indicator.setColors(Color.parseColor("#FF48B2"));
        indicator.setMode(2);
        return indicator;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // index is fixed when the title view is created, so each click selects its own page.
        simplePagerTitleView.setText(titleList.get(index ));
        simplePagerTitleView.setTextSize(15);
        simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#FF48B2"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            viewPager.setCurrentItem(index );
          }
        });
        return simplePagerTitleView;
      }
    });
    magic_indicator.setNavigator(commonNavigator);

    // Links the indicator to pager scrolls and page selection so the tab underline follows the
    // visible page.
    ViewPagerHelper.bind(magic_indicator, viewPager);
  }

  @Override
  public void onResume() {
    super.onResume();
    // onPageStart and onPageEnd are paired on the simple class name, so analytics time the screen
    // while it is in the foreground.
    MobclickAgent.onPageStart(this.getClass().getSimpleName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(this.getClass().getSimpleName());
  }

  @Override
  public void initTopTitleBar() {

  }

  @Override
  public void initData() {
    Intent intent = getIntent();

  }

  /**
   * Needs the views bound, and progressNumber's listener set in initView, before it runs.
   */
  public void initUserInfo(MineGradeEntity.DataBeanX result) {
    progressNumber.setMax(experienceMax);

    if (!TextUtils.isEmpty(result.getExp_per())) {
      // 设置进度
      progressNumber.setProgressNum(Float.parseFloat(result.getExp_per()) * 100, animDuration);
    }

    tv_name.setText(result.getNickname());

    LiveUtils.loadCachedOrUrl(result.getSmallheadpho(), cir_head);

    tv_mine_level.setText("LV" + result.getLevel());


    String nextPrivilege = "";
    if (!TextUtils.isEmpty(result.getNext_level_privilege())) {
      // The suffix is added only when there is a next-level privilege, so the remark ends at 升级
      // otherwise.
      nextPrivilege = "，下一级开启"+result.getNext_level_privilege();
    }

    String textLevelV = result.getUpgrade_exp() + "";
    String textLevel = "还需"+textLevelV+"点经验值升级"+nextPrivilege;

    SpannableStringBuilder spanString = new SpannableStringBuilder(textLevel);

    ForegroundColorSpan orangeColor = new ForegroundColorSpan(Color.parseColor("#FC788C"));

    // The span starts at index 2 because the prefix 还需 is two characters, so only the number is
    // coloured. For example, upgrade_exp 350 gives "还需350点经验值升级" with the span over 2 to 5.
    spanString.setSpan(orangeColor, 2, 2+textLevelV.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv_remark.setText(spanString);

    // The fetched level and exp_per are copied into the session and preferences for other screens
    // to read.
    UserSession.getInstance().setLevel(result.getLevel());
    new PreferenceStore(PreferenceStore.USER_SESSION).putString2("exp_per", result.getExp_per());
  }

  @Override
  public void initView() {
    titleBar.setStatusBarEnabled(this);
    titleBar.setStatusBarResource(this, R.color.white);
    titleBar.setBackgroundResource(R.color.white);
    titleBar.setCenterText("我的等级", R.color.TextColorPrimary3);

    titleBar.setLeftImage(R.drawable.icon_back_black);
    titleBar.setTitleBarCall(this);

    // The pager and indicator are built before the progress listener is attached. initUserInfo
    // relies on both.
    initMagicIndicator();
    initExperienceAnim();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_my_garde;
  }


  @OnClick({R.id.rb_check})
  public void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.rb_check:
        // The explain screen opens only when LiveUtils.isDialogAllowed() returns true; otherwise
        // the click does nothing.
        if (LiveUtils.isDialogAllowed()){
          startActivity(new Intent(MyGradeActivity.this, GradeExplainActivity.class));
        }
        break;

      default:
        break;
    }
  }

}
