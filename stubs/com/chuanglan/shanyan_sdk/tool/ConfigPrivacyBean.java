// Stand-in for the one-click sign-in SDK (com.chuanglan.shanyan_sdk), which no package registry
// here serves: one agreement shown on its sign-in page.
package com.chuanglan.shanyan_sdk.tool;

/**
 * An agreement: the page it opens, the name shown for it (which is also its title), the color of
 * that name (0 for the page's own) and the words that follow it.
 */
public class ConfigPrivacyBean {
    private final String url;
    private final String name;
    private final int color;
    private final String midStr;

    public ConfigPrivacyBean(String url, String name, int color, String midStr) {
        this.url = url;
        this.name = name;
        this.color = color;
        this.midStr = midStr;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public String getMidStr() {
        return midStr;
    }
}
