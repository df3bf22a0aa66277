/*
 * Shows the price setting for one kind of price by hosting SetUserPriceFragment, handing it the
 * intent's "type" extra as is.
 */
package com.mm.michat.home.ui.activity;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.SetUserPriceFragment;

/**
 * Hosts SetUserPriceFragment for the price kind in the "type" extra ("video", "sound", "chat").
 */
public class SetUserPriceActivity extends MichatBaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setuserprice;
    }

    @Override
    public void initView() {
        super.initView();
        // When the container already holds a fragment, such as one restored after recreation,
        // nothing is added, so the page is not stacked twice.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, SetUserPriceFragment.newInstance(getIntent().getStringExtra("type")))
                    .commit();
        }
    }
}
