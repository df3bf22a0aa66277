package com.mm.framework.magicindicator.abs;

/**
 * What a MagicIndicator shows: it gets the pager's page events and draws the tabs or dots.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called when the navigator is put into a MagicIndicator.
     */
    void onAttachToMagicIndicator();

    /**
     * Called when the MagicIndicator lets the navigator go.
     */
    void onDetachFromMagicIndicator();

    /**
     * Rebuilds the navigator from its data.
     */
    void notifyDataSetChanged();
}
