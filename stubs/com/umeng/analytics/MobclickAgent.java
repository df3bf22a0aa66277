// Stand-in for Umeng's analytics SDK (MobclickAgent), which no package registry here serves.
// Analytics send nothing from this build: every call records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page and session analytics calls that the screens make; each one records nothing.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
