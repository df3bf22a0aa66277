/*
 * Builds the live-video home tab: it reads a SysParamBean menu from the arguments, creates one
 * child list page per menu entry, and shows them in a ViewPager driven by a MagicIndicator title
 * strip. Ad playback in newAdLayout is switched from several places: page selection, app-bar
 * collapse, tab-change events, resume and pause, and window visibility. Each of these consults the
 * shared state hasAd, adScrollState, currentItem and the per-entry show_ad flag. initView reads
 * arguments that only newInstance or newInstanceWithFromIndex put there. The fragment stays
 * registered with EventBus from onCreate to onDestroy.
 */
package com.mm.michat.home.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.mm.framework.magicindicator.MagicIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.framework.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.mm.michat.R;
import com.mm.michat.ad_notice.widets.NewAdLayout;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.fragment.LiveFollowListFragment;
import com.mm.michat.liveroom.fragment.LiveListFragment;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.widget.ScaleTransitionPagerBoldTitleView;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.RequiresApi;
import unnamed.VideoChatManager;
import unnamed.LiveTakeTwoCloseEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseFragment2;
import unnamed.DeepLinkRouter;
import com.mm.framework.magicindicator.ViewPagerHelper;
import com.mm.framework.magicindicator.buildins.UIUtil;
import unnamed.LiveUtils;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import org.greenrobot.eventbus.Subscribe;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.mm.framework.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.PreferenceStore;
import unnamed.CallHelper;
import androidx.core.content.ContextCompat;
import unnamed.StringUtils2;
import unnamed.ConfirmDialog;
import unnamed.FragmentListPagerAdapter;
import androidx.annotation.Nullable;
import unnamed.Logger2;
import unnamed.ToastUtils;
import unnamed.TabResumeEvent;

/**
 * 视频直播主页
 */
public class LiveVideoListFragment extends BaseFragment2 implements NewAdLayout.OnWindowVisibilityChangedListener{
	@BindView(R.id.magic_indicator)
	public MagicIndicator magic_indicator;
	@BindView(R.id.newAdLayout)
	public NewAdLayout newAdLayout;
	@BindView(R.id.viewPager)
	public ViewPager viewPager;
	@BindView(R.id.iv_statusbg)
	public ImageView ivStatusbg;
	@BindView(R.id.ll_live)
	public LinearLayout ll_live;
	@BindView(R.id.img_start_live)
	public ImageView img_start_live;
	@BindView(R.id.ad_abl)
	public AppBarLayout ad_abl;
	@BindView(R.id.rl_title)
	public RelativeLayout rlTitle;
	@BindView(R.id.rl_back)
	public RelativeLayout rl_back;
	/**
	 * Tab captions, parallel by index to menuKeys and fragments; stays null when the chosen menu
	 * is null or empty, which makes the indicator report zero tabs.
	 */
	private String[] titles;
	/**
	 * Menu keys by tab index; selectBlindDateTab scans it for "blind_date".
	 */
	private String[] menuKeys;
	/**
	 * Value passed in under STATUS_HIGH, used as both the height and the top padding of
	 * ivStatusbg.
	 */
	private int statusHeight = 0;
	/**
	 * Index of the page last reported by onPageSelected; starts at 0, so the first entry's show_ad
	 * governs playback until the user switches pages.
	 */
	private int currentItem = 0;
	public static final String TITLE_KEY = "title";
	/**
	 * A value of 1 gives the standalone layout, with a back button that finishes the host activity
	 * and a centred title strip; a missing argument reads as 0.
	 */
	private int fromIndex;
	/**
	 * Static message shown once as a centre tip by the next onResume of any instance, then reset
	 * to an empty string.
	 */
	public static String pendingTipMessage;
	private List<Fragment> fragments = new ArrayList<>();
	public SysParamBean sysParam = new SysParamBean();
	/**
	 * Key of the active home tab; "live" or "blind" allows ad playback in onResume.
	 */
	private String homeCurrentItem = "";
	/**
	 * True only when the first menu entry has show_ad == 1; it gates playback in onEventBus and
	 * onWindowVisibilityChanged.
	 */
	public boolean hasAd = false;
	private int adScrollState = 0;// 广告栏滑动的状态：0 展开，1 完全收起，2 滑动中
	/**
	 * Chooses blind_menu over new_livemenu and decides which home tab key counts as this page's
	 * tab.
	 */
	private boolean onlyBlind;
	// 当前使用的顶部菜单列表
	private List<SysParamBean.NewLiveListBean> liveMenuList;
	public Unbinder unbinder;

	@Override
	public int getContentView() {
		return R.layout.fragment_livevideo;
	}

	/**
	 * Packs the menu bean, height, current home tab key and blind flag into arguments; fromIndex
	 * is left unset, so initView reads 0.
	 */
	public static LiveVideoListFragment newInstance(SysParamBean titleKey, int height, String homeCurrentItem,
													boolean onlyBlind) {
		Bundle args = new Bundle();
		args.putParcelable(TITLE_KEY, titleKey);
		args.putInt("STATUS_HIGH", height);
		args.putString("mHomeCurrentItem", homeCurrentItem);
		args.putBoolean("isOnlyBlind", onlyBlind);
		LiveVideoListFragment fragment = new LiveVideoListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Same as newInstance but also stores fromIndex; pass 1 for the standalone layout with a back
	 * button.
	 */
	public static LiveVideoListFragment newInstanceWithFromIndex(SysParamBean titleKey, int height, String homeCurrentItem,
																 boolean onlyBlind, int fromIndex) {
		Bundle args = new Bundle();
		args.putParcelable(TITLE_KEY, titleKey);
		args.putInt("STATUS_HIGH", height);
		args.putString("mHomeCurrentItem", homeCurrentItem);
		args.putBoolean("isOnlyBlind", onlyBlind);
		args.putInt("fromIndex", fromIndex);
		LiveVideoListFragment fragment = new LiveVideoListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initView() {
		// Every argument is read before any view is touched; getArguments() is dereferenced
		// directly, so the fragment has to be created by one of the factories.
		sysParam = getArguments().getParcelable(TITLE_KEY);
		onlyBlind = getArguments().getBoolean("isOnlyBlind");
		fromIndex = getArguments().getInt("fromIndex");
		statusHeight = getArguments().getInt("STATUS_HIGH");
		homeCurrentItem = getArguments().getString("mHomeCurrentItem");
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);
		ivStatusbg.setLayoutParams(layoutParams);
		ivStatusbg.setPadding(0, statusHeight, 0, 0);

		if (fromIndex == 1) {
			ll_live.setPadding(0, 0, 0, 0);
			rl_back.setVisibility(View.VISIBLE);
			rl_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity != null){
						activity.finish();
					}
				}
			});
		}

		// Both branches fill titles, menuKeys and fragments in lockstep, so index i matches across
		// all three; an entry keyed "follow" gets the follow list page, and any other key gets a
		// general list page.
		if (!onlyBlind) {  // 普通频道
			liveMenuList = sysParam.new_livemenu;
			if (liveMenuList != null && sysParam.new_livemenu.size() > 0) {
				titles = new String[sysParam.new_livemenu.size()];
				menuKeys = new String[sysParam.new_livemenu.size()];
				for (int i = 0; i < sysParam.new_livemenu.size(); i++) {
					SysParamBean.NewLiveListBean bean = sysParam.new_livemenu.get(i);
					titles[i] = bean.title;
					menuKeys[i] = bean.key;
					if ("follow".equals(bean.key)) {
						fragments.add(LiveFollowListFragment.newInstance(bean.key, bean.type));
					} else {
						fragments.add(LiveListFragment.newInstance(bean.key,bean.type));
					}
				}
				// The normal channel shows the start-live button with ad mode 1; the blind channel
				// hides the button while keeping its space, and uses ad mode 3 with scene "100".
				img_start_live.setVisibility(View.VISIBLE);
				newAdLayout.setMode(1);
			}
		} else {  // 盲盒频道
			liveMenuList = sysParam.blind_menu;
			if (liveMenuList != null && sysParam.blind_menu.size() > 0) {
				titles = new String[sysParam.blind_menu.size()];
				menuKeys = new String[sysParam.blind_menu.size()];
				for (int i = 0; i < sysParam.blind_menu.size(); i++) {
					SysParamBean.NewLiveListBean bean = sysParam.blind_menu.get(i);
					titles[i] = bean.title;
					menuKeys[i] = bean.key;
					if ("follow".equals(bean.key)) {
						fragments.add(LiveFollowListFragment.newInstance(bean.key, bean.type));
					} else {
						fragments.add(LiveListFragment.newInstance(bean.key,bean.type));
					}
				}
				img_start_live.setVisibility(View.INVISIBLE);
				newAdLayout.setMode(3);
				newAdLayout.setScene("100");
			}
		}
		initMagicIndicator();
		FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// On each page change, a follow page flagged as needing refresh is force-refreshed, and
		// the ad strip is hidden and paused or shown and played according to that entry's show_ad.
		// Any exception, such as an index past liveMenuList, is swallowed before currentItem is
		// updated, so the previous index stays.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				try {
					Fragment fragment = fragments.get(position);
					if (fragment instanceof LiveFollowListFragment) {
						LiveFollowListFragment needRefreshFragment = (LiveFollowListFragment) fragment;
						if (needRefreshFragment.getNeedRefresh()) {
							needRefreshFragment.forceRefresh();
						}
					}
					if (getShowAdOfItem(position) == 0) {
						newAdLayout.setVisibility(View.GONE);
						newAdLayout.setAdPlaying(false);
					}else {
						newAdLayout.setVisibility(View.VISIBLE);
						newAdLayout.setAdPlaying(true);
					}
					currentItem = position;
				}catch (Exception e){

				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});

		// Only the first entry decides hasAd and whether this fragment listens to the ad layout's
		// window visibility; later entries toggle visibility in onPageSelected but never change
		// hasAd.
		if (liveMenuList != null && liveMenuList.size() != 0) {
			SysParamBean.NewLiveListBean newLiveListBean = liveMenuList.get(0);
			if (null != newLiveListBean && 1 == newLiveListBean.show_ad) {
				hasAd = true;
				newAdLayout.setVisibility(View.VISIBLE);
				newAdLayout.setWindowVisibilityChangedListener(this);
			} else {
				hasAd = false;
			}
		}

		// Nothing proceeds while callState is non-zero; while a video chat is pushing, it shows a
		// notice and posts a forced-close event for that session.
		img_start_live.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MiChatApplication.callState != 0) {
					ToastUtils.showToast("当前正在通话中，请在结束通话后开启直播");
					return;
				}
				if (VideoChatManager.isPushing) {
					ToastUtils.showToast("视频聊等待中，请结束视频聊后开启直播");
					EventBus.getDefault().post(new LiveTakeTwoCloseEvent(null, LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FORCE));
				}
			}
		});

		// Tracks the app bar in adScrollState: offset 0 is expanded (0), an offset of at least the
		// full scroll range is collapsed (1) and pauses the ad, and anything between is sliding
		// (2). Playback resumes only when sliding out of the collapsed state. For example, with a
		// range of 300, offset -300 gives state 1, then -150 gives 2 and restarts the ad.
		ad_abl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				int newAdState;
				if (verticalOffset != 0) {
					if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
						newAdLayout.setAdPlaying(false);
						newAdState = 1;
					} else {
						newAdState = 2;
						if (adScrollState == 1) {
							newAdLayout.setAdPlaying(true);
						}
					}
				} else {
					newAdState = 0;
				}
				adScrollState = newAdState;
			}
		});

	}

	/**
	 * Returns the entry's show_ad, where 0 means no ad for that page; it also returns 0 when the
	 * menu or the entry is null.
	 */
	private int getShowAdOfItem(int position) {
		if (liveMenuList != null) {
			if (liveMenuList.get(position) != null) {
				return liveMenuList.get(position).show_ad;
			}
		}
		return 0;
	}


	/**
	 * True when the host HomeActivity's currentTabKey is "live" for the normal channel or "blind"
	 * for the blind channel; the host activity is cast to HomeActivity.
	 */
	private boolean isOnCurrentTab() {
		if (!onlyBlind) { // 判断首页当前 tab 是否为本页面对应的 tab
			return (!StringUtils2.isEmpty((((HomeActivity) getActivity()).currentTabKey)) && "live".equals((((HomeActivity) getActivity()).
					currentTabKey)));
		} else {
			return (!StringUtils2.isEmpty((((HomeActivity) getActivity()).currentTabKey)) && "blind".equals((((HomeActivity) getActivity()).
					currentTabKey)));
		}
	}

	/**
	 * Builds the tab strip: the count follows titles, each title view switches between normal and
	 * selected colours and moves the pager on click, and ViewPagerHelper keeps the strip and the
	 * pager in step.
	 */
	private void initMagicIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(getContext());
		commonNavigator.setScrollPivotX(0.8f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return titles == null ? 0 : titles.length;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(2);
				indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
				indicator.setLineWidth(UIUtil.dip2px(context, 12.0));
				indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(Color.parseColor("#000000"));
				return indicator;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				ScaleTransitionPagerBoldTitleView simplePagerTitleView = new ScaleTransitionPagerBoldTitleView(context);
				simplePagerTitleView.setText(titles[index]);
				simplePagerTitleView.setTextSize(24);
				simplePagerTitleView.setNormalColor(getResources().getColor(R.color.TextColorPrimary3));
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}
		});
		magic_indicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magic_indicator, viewPager);
		// In standalone mode the strip wraps its content and is centred in its parent.
		if (fromIndex == 1) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			magic_indicator.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Asks the user to apply for live permission. Confirming opens beanDialog.rightTag, or else
	 * the stored url_auth setting, or else the built-in auth route, through DeepLinkRouter. Empty
	 * content and empty confirm text fall back to defaults, and an exception while building the
	 * dialog is printed with no dialog shown.
	 */
	public void showAuthDialog(BeanTwoButtonWithImgDialog beanDialog) {
		try {
			String content = (TextUtils.isEmpty(beanDialog.content)) ? "直播权限申请需要通过平台认证签约，是否去申请?" : (beanDialog.content);
			ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.CustomDialog, content, new ConfirmDialog.OnDialogClickListener() {
				@Override
				public void onClick(Dialog dlg, boolean confirm) {
					if (confirm) {
						dlg.dismiss();
						String auth_jumpurl = beanDialog.rightTag;
						if (TextUtils.isEmpty(auth_jumpurl)) {
							PreferenceStore sp = new PreferenceStore(PreferenceStore.SYS_SETTING);
							auth_jumpurl = sp.getStringWithDefault("url_auth", "");
							if (TextUtils.isEmpty(auth_jumpurl)) {
								auth_jumpurl = "in://auth_manage";
							}
						}
						DeepLinkRouter.openUrl(auth_jumpurl, getActivity());
					} else {
						dlg.dismiss();
					}
				}
			});
			dialog.setCancelText("取消").setConfirmText(TextUtils.isEmpty(beanDialog.confirm_button) ? "去申请" : beanDialog.confirm_button).setCancelColor("#9a9a9a").
					setConfirmColor("#ffce21")
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * For request code 888, if camera or microphone permission is still missing, it reads
	 * grantResults[0] as the camera result and [1] as the microphone result, toasts each denial,
	 * and opens this app's details settings page. Any exception shows one combined reminder
	 * instead.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		try {
			/** 请求权限返回结果 */
			if (requestCode == 888) {
				if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat
						.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
					if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
						ToastUtils.showMessage("请检查摄像头权限");
					}
					if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
						ToastUtils.showMessage("请检查录音权限");
					}
					//跳转到设置页让用户授权
					Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
					startActivity(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showMessage("请检查录音和摄像头权限是否开启");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so tab events still arrive while the view
		// is torn down and rebuilt; the handlers null-check newAdLayout for that reason.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		// The unbinder is kept so onDestroyView can release the bound views.
		unbinder = ButterKnife.bind(this, contentView);
		Logger2.log("onCreateView" + getClass().getName() + "====" + this.toString());
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		Logger2.log("onDestroyView" + getClass().getName() + "====" + this.toString());
	}

	/**
	 * Handles home tab switches on the main thread and ignores them while detached or hidden on
	 * API 18 and above. For "live" or "blind" with hasAd set, it plays the ad unless the bar is
	 * collapsed or the current page shows no ads, in which case playback is left as it is. Any
	 * other tab, or hasAd being false, pauses the ad.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(TabResumeEvent event) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) {
			return;
		}
		if (event != null) {
			homeCurrentItem = event.getTab();
			Logger2.logWithTag("ADTEST", "onEventBus--mHomeCurrentItem= " + homeCurrentItem);
			Logger2.logWithTag("ADTEST", "onEventBus--haveAdWeb= " + hasAd);
			if (newAdLayout != null) {
				if ((event.getTab().equals("live") || event.getTab().equals("blind")) && hasAd) {
					if (adScrollState == 1 || getShowAdOfItem(currentItem)==0){  // 或者广告不显示时还是不播放
						return;
					} else {
						newAdLayout.setAdPlaying(true);
					}
				} else {
					newAdLayout.setAdPlaying(false);
				}
			}
		}
	}

	@Override
	public void lazyFetchData() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends page statistics and pauses the ad whenever the view is bound.
		MobclickAgent.onPageEnd(getClass().getSimpleName()); // 统计页面
		if (newAdLayout != null) {
			newAdLayout.setAdPlaying(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(LiveVideoListFragment.this.getClass().getSimpleName()); // 统计页面
		// Resumes playback when the recorded home tab is "live" or "blind", the bar isn't
		// collapsed and the current page shows ads; hasAd is not checked here. Otherwise the ad is
		// paused.
		if (homeCurrentItem != null && (homeCurrentItem.equals("live") || homeCurrentItem.equals("blind")) && newAdLayout != null) {
			if (adScrollState != 1 && getShowAdOfItem(currentItem) != 0) {
				newAdLayout.setAdPlaying(true);
			}
		} else {
			if (newAdLayout != null) {
				newAdLayout.setAdPlaying(false);
			}
		}
		// A pending blind-love target is called one second after resume and then cleared, so the
		// call is started once.
		if (!TextUtils.isEmpty(LiveUtils.pendingBlindLoveTarget)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					CallHelper.startCall(activity, 1000, LiveUtils.pendingBlindLoveTarget, "blind_love", "", "", "");
					LiveUtils.pendingBlindLoveTarget = null;
				}
			}, 1000);

		}
		// The tip shows only if the activity is alive, but the message is cleared either way, so a
		// tip missed here is never retried.
		if (!TextUtils.isEmpty(pendingTipMessage)) {
			if (activity != null && !activity.isFinishing()) {
				LiveUtils.showCenterTips(activity.getSupportFragmentManager(), pendingTipMessage, "我知道了", "", new CenterTipsDialog.OnClickListener() {
					@Override
					public void onCancel() {

					}

					@Override
					public void onSure() {

					}
				});
			}
			pendingTipMessage = "";
		}
	}

	/**
	 * 设置选中盲盒Tab
	 */
	public void selectBlindDateTab() {
		// Switches to the first tab keyed "blind_date" and does nothing if there is none; a null
		// menuKeys, from an empty menu, throws inside the try and is ignored.
		try {
			if (viewPager != null) {
				for (int i = 0; i < menuKeys.length; i++) {
					if ("blind_date".equals(menuKeys[i])) {
						viewPager.setCurrentItem(i);
						break;
					}
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Called by newAdLayout, which is registered only when hasAd is set. Becoming visible resumes
	 * the ad only on this fragment's home tab, with the bar not collapsed and ads on the current
	 * page; becoming hidden pauses it.
	 */
	@Override
	public void onWindowVisibilityChanged(boolean visible) {
		try {
			if (visible) {
				if (isOnCurrentTab() && hasAd) {
					if (adScrollState != 1 && getShowAdOfItem(currentItem)!=0) {
						newAdLayout.setAdPlaying(true);
					}
				}
			} else {
				newAdLayout.setAdPlaying(false);
			}
		} catch (Exception e) {

		}
	}
}
