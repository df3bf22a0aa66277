package com.mm.michat.login.entity;

import android.content.Context;

import unnamed.DeepLinkRouter;
import unnamed.PreferenceStore;

/**
 * The signed-in user's session: id, sex, password and the other values the sign-in stores, kept
 * in the "usersession" preference store so they last across starts.
 */
public class UserSession {

    private static final String STORE = "usersession";
    private static final String USER_ID = "userid";
    private static final String USER_SEX = "usersex";
    private static final String PASSWORD = "password";
    private static final String NICKNAME = "nickname";
    private static final String HEADPHO = "headpho";
    private static final String SMALL_HEADPHO = "smallheadpho";
    private static final String LOGIN_MODE = "loginmode";
    private static final String BIND_PHONE = "bindphone";
    private static final String USER_SIG = "usersig";
    private static final String LEVEL = "level";
    private static final String SYSTEM_USER = "systemuser";
    private static final String MENU_VERSION = "menuversion";
    private static final String UPDATE_EXP = "updateexp";
    private static final String ANCHOR_TEXT_SIZE = "anchortextsize";
    private static final String TREND_NEAR_TIME = "trendneartime";
    private static final String NEAR_TIME = "neartime";

    private final PreferenceStore store = new PreferenceStore(STORE);

    /** A view of the store as it stands, which the app's one MMKV instance of it keeps. */
    public static UserSession getInstance() {
        return new UserSession();
    }

    public String getUserid() {
        return store.getStringWithDefault(USER_ID, "");
    }

    public String getUserSex() {
        return store.getStringWithDefault(USER_SEX, "");
    }

    public String getPassword() {
        return store.getStringWithDefault(PASSWORD, "");
    }

    public String getNickname() {
        return store.getStringWithDefault(NICKNAME, "");
    }

    public String getSelfHeadpho() {
        return store.getStringWithDefault(HEADPHO, "");
    }

    public String getSelfSmallHeadpho() {
        return store.getStringWithDefault(SMALL_HEADPHO, "");
    }

    public String getUserLoginMode() {
        return store.getStringWithDefault(LOGIN_MODE, "");
    }

    public String getBindPhonenumber() {
        return store.getStringWithDefault(BIND_PHONE, "");
    }

    public void setBindPhonenumber(String phone) {
        store.putString2(BIND_PHONE, phone);
    }

    public String getUsersig() {
        return store.getStringWithDefault(USER_SIG, "");
    }

    public void setLevel(String level) {
        store.putString2(LEVEL, level);
    }

    public boolean isSystemUser() {
        return store.getBooleanWithDefault(SYSTEM_USER, false);
    }

    public void updateMenuVersion(int versionCode) {
        store.putInt(MENU_VERSION, versionCode);
    }

    public void setUpdateExpStatus(boolean updated) {
        store.putBoolean(UPDATE_EXP, updated);
    }

    public float getAnchorTextSize() {
        return store.getFloatWithDefault(ANCHOR_TEXT_SIZE, 14f);
    }

    public void setAnchorTextSize(float size) {
        store.putFloat(ANCHOR_TEXT_SIZE, size);
    }

    /**
     * True until the nearby trends have been refreshed once (setTrendRefreshNearTime records it).
     */
    public boolean isTrendFirstRefreshNear() {
        return store.getLongWithDefault(TREND_NEAR_TIME, 0) == 0;
    }

    public static void setTrendRefreshNearTime() {
        getInstance().store.putLong(TREND_NEAR_TIME, System.currentTimeMillis());
    }

    /**
     * True the first time it is asked, false after.
     */
    public boolean isFirstRefreshNear() {
        boolean first = store.getLongWithDefault(NEAR_TIME, 0) == 0;
        store.putLong(NEAR_TIME, System.currentTimeMillis());
        return first;
    }

    /**
     * True when the user has bound a phone number; otherwise opens the binding page that link
     * names through DeepLinkRouter and answers false.
     */
    public boolean hasPhone(Context context, String link) {
        if (!getBindPhonenumber().isEmpty()) return true;
        DeepLinkRouter.openUrl(link, context);
        return false;
    }

    /**
     * Forgets the signed-in user.
     */
    public void CleanSession() {
        store.clear2();
    }
}
