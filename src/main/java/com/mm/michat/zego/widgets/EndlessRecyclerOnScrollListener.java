package com.mm.michat.zego.widgets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smart Scrolling recyclerview that detects when the view has reached the bottom
 * and subsequently runs the onLoadMore method
 * in order to support the endless scrolling
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessRecyclerOnScrollListener";
    public int totalItemCount;
    public int visibleItemCount;
    public int firstVisibleItem;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = false; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 1; // The minimum amount of items to have below your current scroll position before loading more.
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // While loading, this waits for the item count to grow past previousTotal. If a load adds
        // no items, loading stays true and onLoadMore is never called again.
        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount;
            loading = false;
        }
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: 20 items, 5 visible children, first visible 14, threshold 1: 20 - 5 = 15 <= 14
        // + 1, so the next page loads. Requiring more items than visible children keeps a list
        // that fits on screen from loading.
        if (!loading && (totalItemCount > visibleItemCount && totalItemCount - visibleItemCount <= (firstVisibleItem + visibleThreshold))) {
            // End has been reached
            current_page++;
            onLoadMore(current_page);

            loading = true;
        }
    }

    /**
     * The next onLoadMore receives this value plus one. The loading state and previousTotal are
     * not reset.
     */
    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public abstract void onLoadMore(int current_page);

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }
}
