package com.mm.framework.tablayout.listener;

/**
 * Told when the user taps a tab of a CommonTabLayout.
 */
public interface OnTabSelectListener {

    /**
     * A tab other than the selected one was tapped; it is now selected.
     */
    void onTabSelect(int position);

    /**
     * The selected tab was tapped again.
     */
    void onTabReselect(int position);
}
