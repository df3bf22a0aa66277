package com.mm.framework.titlebar.barHelper;

/**
 * Position of a view on the title bar's right side, counted from the right edge.
 */
public enum BarOrder {
    First
}
