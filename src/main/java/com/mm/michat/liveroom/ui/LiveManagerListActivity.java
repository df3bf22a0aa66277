/*
 * open starts the screen with the anchor and room ids as intent extras, and initView reads them
 * back. Each tab tap builds a fresh list fragment for those ids and swaps it into fl_manager_list.
 * The muted list is shown first.
 */
package com.mm.michat.liveroom.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.liveroom.fragment.LiveManagerNoSpeakListFragment;
import com.mm.michat.liveroom.fragment.LiveManagerRemoveListFragment;

/**
 * A room's management record: the muted members and the removed members, each in its own list
 * (LiveManagerNoSpeakListFragment, LiveManagerRemoveListFragment), chosen by the two tabs.
 */
public class LiveManagerListActivity extends MichatBaseActivity {

    public static void open(Context context, String anchorId, String roomId) {
        context.startActivity(new Intent(context, LiveManagerListActivity.class).putExtra("anchor_id", anchorId).putExtra("room_id", roomId));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live_manager_list;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // The title bar is removed before the base class runs, because Android rejects
        // requestWindowFeature once content has been added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        // Both ids may be null if the screen was started without open; they are passed on
        // unchanged to each fragment.
        String anchorId = getIntent().getStringExtra("anchor_id");
        String roomId = getIntent().getStringExtra("room_id");
        findViewById(R.id.tv_no_speak).setOnClickListener(v -> show(LiveManagerNoSpeakListFragment.newInstance(anchorId, roomId)));
        findViewById(R.id.tv_removed).setOnClickListener(v -> show(LiveManagerRemoveListFragment.newInstance(anchorId, roomId)));
        // Shows the muted list by default, before any tab is tapped.
        show(LiveManagerNoSpeakListFragment.newInstance(anchorId, roomId));
    }

    private void show(Fragment page) {
        // commitNow replaces the page at once. Because each tap passes a new fragment, the
        // previous page and its state are dropped, not kept.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_manager_list, page).commitNow();
    }
}
