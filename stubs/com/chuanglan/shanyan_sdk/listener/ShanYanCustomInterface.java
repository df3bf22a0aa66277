// Stand-in for the one-click sign-in SDK (com.chuanglan.shanyan_sdk), which no package registry
// here serves: a listener of its sign-in page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Told when a custom view added to the sign-in page is tapped.
 */
public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
