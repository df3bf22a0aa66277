package unnamed;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list stop on whole pages, one page a fling, and tells the page it rests
 * on.
 */
public class PageSnapper extends PagerSnapHelper {

    public void attachToView(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    /** The view of the page that the list rests on. */
    public View findSnappedView(RecyclerView.LayoutManager layoutManager) {
        return findSnapView(layoutManager);
    }
}
