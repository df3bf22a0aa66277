package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.FollowDialog;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.OtherUserInfoFormiliao;
import com.mm.michat.home.ui.fragment.OtherUserInfoPhofoFormiliao;
import com.mm.michat.home.ui.fragment.OtherUserInfoTrendFormiliao;
import com.mm.michat.widget.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatLauncher;
import unnamed.FragmentListPagerAdapter;
import unnamed.HttpCallback;
import unnamed.ListTypeEvent;
import unnamed.ToastUtils;
import unnamed.TrendsApi;
import unnamed.UserInfoCache;

/**
 * Another user's profile. It takes "userinfo" (the OtherUserInfoReqParam a list already holds) or
 * "userid", "source", and the page to show first, "position"; fetches the whole profile and shows
 * its pages (info, photos, trends) in a pager as tall as the page shown, under the user's nickname.
 */
public class OtherUserInfoActivity extends MichatBaseActivity {

    public OtherUserInfoReqParam reqParam;
    public String source;
    public MyViewPager viewPager;

    public MyViewPager getViewPager() {
        return viewPager;
    }

    /** The pages for the fetched profile; each registers its view with the pager. */
    public List<Fragment> createPages(OtherUserInfoReqParam info) {
        List<Fragment> pages = new ArrayList<>();
        pages.add(new OtherUserInfoFormiliao(info, viewPager, 0));
        pages.add(new OtherUserInfoPhofoFormiliao(info, viewPager, 1));
        pages.add(new OtherUserInfoTrendFormiliao(info, viewPager, 2));
        return pages;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_otheruserinfo;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        reqParam = getIntent().getParcelableExtra("userinfo");
        if (reqParam == null) {
            reqParam = new OtherUserInfoReqParam();
            reqParam.userid = getIntent().getStringExtra("userid");
        }
        source = getIntent().getStringExtra("source");
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        viewPager = findViewById(R.id.vp_userinfo);
        // The bottom bar's "私聊" opens the chat with this user.
        findViewById(R.id.tv_chat).setOnClickListener(v -> ChatLauncher.openChat(this, reqParam, source));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        reqParam.getgiftheader = "Y";
        reqParam.gethonorheader = "Y";
        reqParam.getphotoheader = "Y";
        reqParam.gettrendheader = "Y";
        new TrendsApi().getOtherUserInfo(reqParam, source, new HttpCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam info) {
                if (isFinishing() || info == null) return;
                if (info.userid == null) {
                    info.userid = reqParam.userid;
                }
                reqParam = info;
                titleBar.setCenterText(info.nickname, R.color.TitleBarTextColorPrimary);
                showFollow();
                viewPager.setOffscreenPageLimit(2);
                viewPager.setAdapter(new FragmentListPagerAdapter<>(getSupportFragmentManager(), createPages(info)));
                viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.show(message);
            }
        });
    }

    /** The title bar's right word: "已关注" when the user is followed ("Y"), else "关注". */
    private void showFollow() {
        boolean followed = "Y".equals(reqParam.isfollow);
        titleBar.setRightText(followed ? "已关注" : getString(R.string.personal_follow), R.color.TitleBarTextColorPrimary);
    }

    /** A follow made in FollowDialog is written on the cached info, which a later fetch of this user may have put in reqParam's place, and asks the follow list to reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListTypeEvent(ListTypeEvent event) {
        if ("follow".equals(event.getType())) {
            OtherUserInfoReqParam cached = UserInfoCache.get(reqParam.userid);
            if (cached != null) {
                reqParam.isfollow = cached.isfollow;
            }
            showFollow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The title bar's "关注" offers to follow this user, in FollowDialog.
     */
    @Override
    public void right_1_click() {
        if (!"Y".equals(reqParam.isfollow)) {
            startActivity(new Intent(this, FollowDialog.class).putExtra("userid", reqParam.userid));
        }
    }
}
