package com.mm.michat.app;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.mmkv.MMKV;

import unnamed.AppStateManager;

/**
 * The application. Starting it sets initState to 1, which every screen checks before it opens,
 * and holds the app-wide values that screens read: the signed-in user's location, the names of
 * the currencies, unread counts and the call state.
 */
public class MiChatApplication extends Application {

    private static MiChatApplication instance;

    /**
     * 1 once the app has started in this process; screens that find another value restart it.
     */
    public static int initState = 0;

    public static String latitude = "";
    public static String longitude = "";
    public static String province = "";
    public static String city = "";
    public static String district = "";
    public static String street = "";

    /**
     * The currency's name that balances show, under each name that their screens read: the system
     * parameters' goldName (set by ApiClient.getSysParam).
     */
    public static String moneyName = "";
    public static String coinName = "";
    public static String currencyName = "";

    /**
     * "1" selects the first app variant's list layouts.
     */
    public static String appType = "";
    public static boolean isNewLogin = false;
    public static int trendsUnreadNum = 0;

    /**
     * Not 0 while a call is going on.
     */
    public static int callState = 0;

    /**
     * How long, in milliseconds, cached live lists stay fresh.
     */
    public static long cacheDuration = 5 * 60 * 1000L;

    /**
     * Keys for the server's encrypted fields. The app's real keys are not part of this build:
     * cryptKey is a placeholder of the same shape (as AppConstants' are), which the stand-in
     * server encrypts with.
     */
    public static String cryptKey = "0000000000000000";
    public static String cipherKey;
    public static String decryptKey;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        FlowManager.init(this);
        registerActivityLifecycleCallbacks(AppStateManager.getInstance());
        initState = 1;
    }

    public static MiChatApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }
}
