// Stand-in for the one-click sign-in SDK (com.chuanglan.shanyan_sdk), which no package registry
// here serves: a listener of its sign-in page.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Told of the address and title of an agreement tapped on the sign-in page.
 */
public interface PricacyOnClickListener {

    void onClick(String url, String title);
}
