/*
 * Plays a list of short videos on vertical ViewPager2 pages. getIntentData reads the start
 * position and the "shortVideoList" extra into videos, and initView depends on that list. initView
 * builds a FragmentStateAdapter that creates one VerticalFragment per video. A page-change
 * callback keeps position and the "current/total" counter up to date.
 */
package com.mm.michat.shortvideo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.shortvideo.entity.ShortVideoModel;
import com.mm.michat.shortvideo.ui.fragment.VerticalFragment;

import java.util.ArrayList;

/**
 * Plays a list of short videos, one page each, swiped upward; it opens at the given position.
 */
public class ShortVideoPlayerActivity extends MichatBaseActivity {

    public ViewPager2 vpVideos;
    public ImageView ivBack;
    public TextView tvIndex;

    public ArrayList<ShortVideoModel> videos = new ArrayList<>();
    public int position;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_short_video_player;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getIntentData() {
        super.getIntentData();
        position = getIntent().getIntExtra("position", 0);
        Object list = getIntent().getSerializableExtra("shortVideoList");
        // A missing extra or one of another type leaves videos empty, and initView then closes the
        // screen.
        if (list instanceof ArrayList) {
            videos = (ArrayList<ShortVideoModel>) list;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Finishing before the adapter is set means no pager is built for an empty list.
        if (videos.isEmpty()) {
            Toast.makeText(this, "没有可播放的视频", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        vpVideos.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        vpVideos.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int index) {
                return VerticalFragment.newInstance(videos.get(index));
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        });
        vpVideos.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int index) {
                // The counter is 1-based: index 0 of 5 videos shows "1/5".
                position = index;
                tvIndex.setText((index + 1) + "/" + videos.size());
            }
        });
        // Clamps the start position into range: position 7 with 5 videos opens index 4, and -2
        // opens index 0. false jumps there without a scroll animation.
        vpVideos.setCurrentItem(Math.max(0, Math.min(position, videos.size() - 1)), false);
        // The counter is set here from the current item rather than left to the page-change
        // callback.
        tvIndex.setText((vpVideos.getCurrentItem() + 1) + "/" + videos.size());
    }

    /**
     * Only the back image is handled; clicks from any other view are ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
