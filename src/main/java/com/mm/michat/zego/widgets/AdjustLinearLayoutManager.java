package com.mm.michat.zego.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger2;

/**
 * A vertical list layout that survives the rows changing under it while it lays out (a refresh
 * that lands mid-scroll): it logs the mismatch and lays out again on the next pass instead of
 * failing.
 */
public class AdjustLinearLayoutManager extends LinearLayoutManager {

    public AdjustLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger2.e(e.getMessage());
        }
    }
}
