package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;

/**
 * Span sizes for a {@link RecyclerAdapter} in a grid: each entry takes one column, while headers,
 * footers and the paging row take the whole width.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final int spanCount;
    private final RecyclerAdapter<?> adapter;

    /** recyclerView is the list the grid belongs to; the spans depend on the adapter alone. */
    public GridSpanSizeLookup(int spanCount, RecyclerAdapter<?> adapter, EasyRecyclerView recyclerView) {
        this.spanCount = spanCount;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isExtraRow(position) ? spanCount : 1;
    }
}
