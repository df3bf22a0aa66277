package com.mm.michat.home.ui.activity;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.VideoTrendsListFragment;

/**
 * The short videos to go and watch, opened with no extras from the empty list of the videos one
 * likes ("去看精彩视频"): the video trends, as the home screen's "shortvideo" tab lists them.
 */
public class BlinddateShortVideoActivity extends MichatBaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_blinddate_shortvideo;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("短视频", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_shortvideo, VideoTrendsListFragment.newInstance("shortvideo")).commit();
    }
}
