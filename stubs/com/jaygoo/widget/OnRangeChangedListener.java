// Stand-in for the RangeSeekBar widget library (com.jaygoo.widget), which no package registry
// here serves: the listener that RangeSeekBar reports to.
package com.jaygoo.widget;

/**
 * Told when a RangeSeekBar's value changes and when a drag starts and stops.
 */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
