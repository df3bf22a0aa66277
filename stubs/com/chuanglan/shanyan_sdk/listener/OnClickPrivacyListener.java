// Stand-in for the one-click sign-in SDK (com.chuanglan.shanyan_sdk), which no package registry
// here serves: a listener of its sign-in page.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Told which agreement on the sign-in page was tapped, with the phone operator.
 */
public interface OnClickPrivacyListener {

    void getOnClickPrivacyStatus(int index, String title, String operatorType);
}
