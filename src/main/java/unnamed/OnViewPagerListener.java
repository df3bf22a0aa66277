package unnamed;

import android.view.View;

/**
 * Told by a ViewPagerLayoutManager when its one-page-at-a-time list settles on a page or lets one
 * go.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * A page left the screen; isNext tells whether the list moved on to a later page.
     */
    void onPageRelease(boolean isNext, int position, View view);

    /**
     * The list settled on a page; isBottom tells whether it is the last one.
     */
    void onPageSelected(int position, View view, boolean isBottom);
}
