package com.mm.framework.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a CommonNavigator. It is told when it is selected and how far the pager has
 * moved towards it (enter) or away from it (leave).
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 0 while the title is fully selected, 1 once the pager has left it
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 0 while another page is shown, 1 once the pager has reached this title
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
