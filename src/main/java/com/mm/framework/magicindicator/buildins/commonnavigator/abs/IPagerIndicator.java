package com.mm.framework.magicindicator.buildins.commonnavigator.abs;

import com.mm.framework.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * What a CommonNavigator draws under its titles to mark the selected one.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Gets the place of every title, in the navigator's coordinates, after each layout.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
