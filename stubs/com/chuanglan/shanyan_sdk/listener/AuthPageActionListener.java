// Stand-in for the one-click sign-in SDK (com.chuanglan.shanyan_sdk), which no package registry
// here serves: a listener of its sign-in page.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Told of actions on the sign-in page: a type, an index and a payload.
 */
public interface AuthPageActionListener {

    void setAuthPageActionListener(int type, int index, String payload);
}
