package unnamed;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list stop on whole pages, one page a fling.
 */
public class PageSnapper extends PagerSnapHelper {

    public void attachToView(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
