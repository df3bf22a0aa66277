package com.mm.michat.shortvideo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.shortvideo.entity.ShortVideoModel;

import unnamed.BaseFragment2;

/**
 * One page of the short video player: the video with its cover, title and counts. It plays while
 * it is the page in front, and a tap pauses or resumes it.
 */
public class VerticalFragment extends BaseFragment2 {

    public VideoView videoView;
    public ImageView ivCover;
    public TextView tvPlay;
    public TextView tvTitle;
    public TextView tvCount;

    public ShortVideoModel video;
    /** The user paused this video; it stays paused until tapped again. */
    public boolean paused;

    public static VerticalFragment newInstance(ShortVideoModel video) {
        Bundle args = new Bundle();
        args.putSerializable("video", video);
        VerticalFragment fragment = new VerticalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vertical;
    }

    @Override
    public void initView() {
        video = (ShortVideoModel) getArguments().getSerializable("video");
        tvTitle.setText(video.title);
        tvCount.setText((video.views == null ? "0" : video.views) + "次播放 · " + video.praise + "个赞");
        Glide.with(this).load(video.videoimgurl).into(ivCover);
        videoView.setVideoPath(video.videourl);
        videoView.setOnPreparedListener(player -> ivCover.setVisibility(View.GONE));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            play(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        play(false);
    }

    private void play(boolean play) {
        if (play) {
            videoView.start();
        } else {
            videoView.pause();
        }
        tvPlay.setVisibility(play ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        paused = !paused;
        play(!paused);
    }
}
