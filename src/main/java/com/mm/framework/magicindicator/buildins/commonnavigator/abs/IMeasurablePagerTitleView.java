package com.mm.framework.magicindicator.buildins.commonnavigator.abs;

/**
 * A title that knows where its content (the text) lies inside it, relative to the title's own
 * left and top edges, so that an indicator can wrap the content rather than the whole title.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
