package com.mm.framework.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and the icons it shows when selected and not selected
 * (0 for none).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
