package com.caltezo.widget.tablayout.listener;

/**
 * One tab of CommonTabLayout: its title and, when not 0, the icons shown above it.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
