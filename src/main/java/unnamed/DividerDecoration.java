package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour and height below each row of a vertical list, inset by paddingLeft and
 * paddingRight. By default the last entry gets one too, while the rows of a
 * {@link RecyclerAdapter} that are not entries (headers, footers, the paging row) and the top of
 * the first entry get none; the setters change that.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;
    private boolean drawLastItem = true;
    private boolean drawHeaderFooter = false;
    private boolean drawFirstLine = false;

    public DividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        this.drawHeaderFooter = drawHeaderFooter;
    }

    /** Whether a line also lies above the first entry. */
    public void setDrawFirstLine(boolean drawFirstLine) {
        this.drawFirstLine = drawFirstLine;
    }

    // The callers' other names: the header's and the first's line is the one above the first
    // entry, the footer's and the last's the one below the last entry.
    public void setDrawHeader(boolean draw) {
        setDrawFirstLine(draw);
    }

    public void setDrawFirst(boolean draw) {
        setDrawFirstLine(draw);
    }

    public void setDrawFooter(boolean draw) {
        setDrawLastItem(draw);
    }

    public void setDrawLast(boolean draw) {
        setDrawLastItem(draw);
    }

    public void setDrawLastLine(boolean draw) {
        setDrawLastItem(draw);
    }

    /** Adapter positions of the first and last entry. */
    private int[] entryRange(RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter instanceof RecyclerAdapter) {
            RecyclerAdapter<?> recyclerAdapter = (RecyclerAdapter<?>) adapter;
            int first = recyclerAdapter.getHeaderCount();
            return new int[]{first, first + recyclerAdapter.getCount() - 1};
        }
        return new int[]{0, adapter == null ? -1 : adapter.getItemCount() - 1};
    }

    private boolean lineBelow(int position, int[] range) {
        if (position < range[0] || position > range[1]) {
            return drawHeaderFooter;
        }
        return position != range[1] || drawLastItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int[] range = entryRange(parent);
        outRect.top = drawFirstLine && position == range[0] ? height : 0;
        outRect.bottom = lineBelow(position, range) ? height : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int[] range = entryRange(parent);
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int offset = Math.round(child.getTranslationY());
            if (lineBelow(position, range)) {
                int top = child.getBottom() + params.bottomMargin + offset;
                canvas.drawRect(left, top, right, top + height, paint);
            }
            if (drawFirstLine && position == range[0]) {
                int bottom = child.getTop() - params.topMargin + offset;
                canvas.drawRect(left, bottom - height, right, bottom, paint);
            }
        }
    }
}
