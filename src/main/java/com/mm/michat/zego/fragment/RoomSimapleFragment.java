/*
 * Holds a placeholder room fragment that inflates fragment_live_simple and only logs when initView
 * and initData run; newInstance gives it an empty argument Bundle.
 */
package com.mm.michat.zego.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.mm.michat.R;

public class RoomSimapleFragment extends RoomBaseFragment implements View.OnClickListener {
    public String TAG = getClass().getSimpleName();

    @Override
    public int setLayout() {
        return R.layout.fragment_live_simple;
    }

    @Override
    public void initView(View view) {
        Log.i(TAG,"initView");
    }

    @Override
    public void initData() {
        Log.i(TAG,"initData");
    }

    @Override
    public void onClick(View v) {

    }

    public static RoomSimapleFragment newInstance() {

        Bundle args = new Bundle();
        RoomSimapleFragment fragment = new RoomSimapleFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
