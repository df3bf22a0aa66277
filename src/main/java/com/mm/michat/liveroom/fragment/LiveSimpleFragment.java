/*
 * Small fragment with a live-id label and an exit image, driven entirely through the default
 * EventBus. It registers in initView and unregisters in onDestroy. Each LiveRoomInfoEvent received
 * on the main thread updates or hides the label. The exit tap posts a new LiveRoomInfoEvent
 * instead of acting directly.
 */
package com.mm.michat.liveroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment2;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils2;

import unnamed.LiveRoomInfoEvent;

public class LiveSimpleFragment extends BaseFragment2 {

    @BindView(R.id.img_live_exit)
    public ImageView imgLiveExit;
    @BindView(R.id.txt_live_id)
    public TextView txtLiveId;
    public Unbinder unbinder;

    @Override
    public int getContentView() {
        return R.layout.fragment_live_simple;
    }

    public void initData() {
    }

    @Override
    public void lazyFetchData() {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }


    @Override
    public void initView() {


        try {
            // The catch keeps a failed registration, such as a repeated one, from breaking view
            // setup.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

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
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveRoomInfoEvent event) {
        if (null == event) {
            return;
        }

        try {
            // A non-empty liveId is shown, and an empty one hides the label.
            if (!StringUtils2.isEmpty(event.liveId)) {
                txtLiveId.setText(event.liveId);
                txtLiveId.setVisibility(View.VISIBLE);
            } else txtLiveId.setVisibility(View.GONE);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick(R.id.img_live_exit)
    public void onViewClicked() {

        // Every subscriber of LiveRoomInfoEvent receives this, including this fragment's own
        // onEventBus.
        EventBus.getDefault().post(new LiveRoomInfoEvent(null,true));

    }
}
