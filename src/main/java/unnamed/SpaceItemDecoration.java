package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even space between the entries of a list, grid or staggered grid, across and along its
 * direction. paddingEdgeSide also puts it at the outer sides, paddingStart before the first row,
 * and paddingHeaderFooter around the rows of a {@link RecyclerAdapter} that are not entries
 * (headers, footers, the paging row), which otherwise get none.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    // The callers' other names: the sides (horizontal, across a vertical list) are
    // setPaddingEdgeSide's, the top is setPaddingStart's, the bottom and vertical ends (where the
    // header and footer rows lie) setPaddingHeaderFooter's.
    public void setIncludeSides(boolean include) {
        setPaddingEdgeSide(include);
    }

    public void setIncludeEdge(boolean include) {
        setPaddingEdgeSide(include);
    }

    public void setIncludeHorizontal(boolean include) {
        setPaddingEdgeSide(include);
    }

    public void setEdgeSpacing(boolean include) {
        setPaddingEdgeSide(include);
    }

    public void setIncludeTop(boolean include) {
        setPaddingStart(include);
    }

    public void setIncludeBottom(boolean include) {
        setPaddingHeaderFooter(include);
    }

    public void setIncludeVertical(boolean include) {
        setPaddingHeaderFooter(include);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int spanCount = 1;
        int spanIndex = 0;
        boolean vertical = true;
        boolean fullSpan = false;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            spanIndex = params.getSpanIndex();
            fullSpan = params.getSpanSize() == spanCount && spanCount > 1;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = params.getSpanIndex();
            fullSpan = params.isFullSpan();
            vertical = ((StaggeredGridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        int entry = position;
        boolean extraRow = fullSpan;
        if (adapter instanceof RecyclerAdapter) {
            entry -= ((RecyclerAdapter<?>) adapter).getHeaderCount();
            extraRow = ((RecyclerAdapter<?>) adapter).isExtraRow(position);
        }

        // "across" runs over the columns, "along" in the list's direction.
        int acrossStart;
        int acrossEnd;
        int alongStart;
        if (extraRow) {
            if (!paddingHeaderFooter) {
                return;
            }
            acrossStart = acrossEnd = paddingEdgeSide ? space : 0;
            alongStart = space;
        } else {
            if (paddingEdgeSide) {
                acrossStart = space - spanIndex * space / spanCount;
                acrossEnd = (spanIndex + 1) * space / spanCount;
            } else {
                acrossStart = spanIndex * space / spanCount;
                acrossEnd = space - (spanIndex + 1) * space / spanCount;
            }
            alongStart = entry < spanCount && !paddingStart ? 0 : space;
        }
        if (vertical) {
            outRect.set(acrossStart, alongStart, acrossEnd, 0);
        } else {
            outRect.set(alongStart, acrossStart, 0, acrossEnd);
        }
    }
}
