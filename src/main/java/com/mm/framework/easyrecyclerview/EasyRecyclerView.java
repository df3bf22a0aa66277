package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mm.michat.R;

import unnamed.RecyclerAdapter;

/**
 * A RecyclerView inside a pull-to-refresh layout, with a progress, an empty and an error view
 * over it; one of the four shows at a time. The empty and error views come from the layouts that
 * the layout_empty and layout_error attributes name, or the plain ones of this package. Once an
 * adapter is set, the empty view shows when it loses its last row and the list when it gains its
 * first.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recycler;
    private final View progressView;
    private final View emptyView;
    private final View errorView;

    /** Whether the adapter had rows when last looked at. */
    private boolean hadRows;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            rowsChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rowsChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rowsChanged();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        int emptyLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, R.layout.view_recycler_empty);
        int errorLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, R.layout.view_recycler_error);
        a.recycle();

        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        recycler = new RecyclerView(context);
        refreshLayout.addView(recycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutInflater inflater = LayoutInflater.from(context);
        emptyView = inflater.inflate(emptyLayout, this, false);
        addView(emptyView);
        errorView = inflater.inflate(errorLayout, this, false);
        addView(errorView);
        showRecycler();
    }

    /**
     * Where the parent sets no height (a pager as tall as its page), the list is as tall as its
     * rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && refreshLayout.getVisibility() == VISIBLE) {
            recycler.measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(recycler.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ---- which view shows

    private void show(View shown) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(shown == refreshLayout ? VISIBLE : GONE);
        progressView.setVisibility(shown == progressView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
    }

    public void showRecycler() {
        show(refreshLayout);
    }

    // MineMedalActivity's and ReceiveEnvelopesDetailDialog's names for showRecycler.
    public void hideProgress() {
        showRecycler();
    }

    public void showContent() {
        showRecycler();
    }

    public void showProgress() {
        show(progressView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    /** Whether the adapter has rows; a RecyclerAdapter's headers, footers and paging row are none. */
    private boolean hasRows() {
        RecyclerView.Adapter<?> adapter = recycler.getAdapter();
        if (adapter instanceof RecyclerAdapter) {
            return ((RecyclerAdapter<?>) adapter).getCount() > 0;
        }
        return adapter != null && adapter.getItemCount() > 0;
    }

    private void rowsChanged() {
        boolean hasRows = hasRows();
        if (hasRows != hadRows || progressView.getVisibility() == VISIBLE) {
            hadRows = hasRows;
            refreshStateView();
        }
    }

    /** Shows the list, or the empty view when the adapter has no rows. */
    public void refreshStateView() {
        RecyclerView.Adapter<?> adapter = recycler.getAdapter();
        if (adapter != null && !hasRows()) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    // ---- adapter

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        attach(adapter);
        showRecycler();
    }

    /** Sets the adapter and shows the progress view until the adapter first reports a change. */
    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        attach(adapter);
        if (hadRows) {
            showRecycler();
        } else {
            showProgress();
        }
    }

    private void attach(RecyclerView.Adapter<?> adapter) {
        RecyclerView.Adapter<?> old = recycler.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        recycler.setAdapter(adapter);
        hadRows = hasRows();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return recycler.getAdapter();
    }

    /** Drops the adapter, and with it every row. */
    public void clear() {
        attach(null);
    }

    // ---- refresh

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setRefreshingColorResources(int... colorRes) {
        refreshLayout.setColorSchemeResources(colorRes);
    }

    // ---- the RecyclerView's own settings

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recycler.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.removeItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recycler.addOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recycler.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }
}
