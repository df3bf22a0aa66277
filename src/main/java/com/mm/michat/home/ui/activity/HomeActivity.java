package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.ui.widget.PrivacyAlertDialog2;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog;
import com.mm.michat.home.ui.fragment.SplashPermissionDialog2;
import com.mm.michat.personal.model.SysParamBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiClient;
import unnamed.ApiParams;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.LiveTabEvent;
import unnamed.PermissionUtil;
import unnamed.PreferenceStore;
import unnamed.StoreConfig;

/**
 * The home screen: a tab bar at the bottom, each tab a key ("first", "trends", "rank",
 * "message", "me", "videochat", "shortvideo", "live", "blind") that shows its page above the
 * bar. Other screens open a tab by starting this activity with the key in the "tab" extra.
 */
public class HomeActivity extends MichatBaseActivity {

    public static final String TAB_KEY = "tab";

    /**
     * The key of the shown tab, for pages that behave differently when their tab is not shown.
     */
    public static String currentTab;

    /**
     * Set when the knapsack shows its mount tab first.
     */
    public static boolean knapsackMountsFirst;

    /**
     * The live home screen, for dialogs that need one; null once it is gone.
     */
    public static HomeActivity sinstance;

    public String currentTabKey;

    /**
     * Tab keys in bar order, with their titles. A tab joins when its page is in the build.
     */
    private final Map<String, String> tabs = new LinkedHashMap<>();

    /**
     * The page class of each tab key, named so that this screen builds whichever pages are in.
     */
    private static final String[][] PAGES = {
            {"first", "首页", "com.mm.michat.home.ui.fragment.MainFragment"},
            {"trends", "动态", "com.mm.michat.home.ui.fragment.NewHallFragment"},
            {"rank", "排行", "com.mm.michat.home.ui.fragment.RankFragmentForFengliao"},
            {"live", "直播", "com.mm.michat.home.ui.fragment.LiveVideoListFragment"},
            {"blind", "相亲", "com.mm.michat.home.ui.fragment.LiveVideoListFragment"},
            {"message", "消息", "com.mm.michat.home.ui.fragment.FriendListFragment"},
            {"me", "我的", "com.mm.michat.home.ui.fragment.PersonalFragment"},
            {"videochat", "视频聊", "com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment2"},
            {"shortvideo", "短视频", "com.mm.michat.home.ui.fragment.VideoTrendsListFragment"},
    };
    private final Map<String, String> pageClasses = new LinkedHashMap<>();
    private LinearLayout tabBar;

    /**
     * Set in the "common" store once the user agrees to the privacy terms at a first start.
     */
    private static final String PRIVACY_AGREED = "privacy_agreed";
    private static final int FIRST_RUN_PERMISSIONS = 1001;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sinstance = this;
    }

    /**
     * The page of a tab key, with the arguments that page reads, or null where the key has none
     * in the build.
     */
    private Fragment createPage(String key) {
        Fragment page = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), pageClasses.get(key));
        Bundle args = new Bundle();
        switch (key) {
            case "trends":
                args.putString("type", "all");
                break;
            case "shortvideo":
                args.putString("type", key);
                break;
            case "videochat":
            case "rank":
                args.putParcelable("title", sysParam());
                args.putInt("STATUS_HIGH", DensityUtil.getStatusBarHeight());
                break;
            case "live":
            case "blind":
                args.putParcelable("title", sysParam());
                args.putInt("STATUS_HIGH", DensityUtil.getStatusBarHeight());
                args.putString("mHomeCurrentItem", key);
                args.putBoolean("isOnlyBlind", "blind".equals(key));
                break;
            case "message":
                args.putParcelable("title", new SysParamBean.MenuBean());
                break;
            default:
                break;
        }
        page.setArguments(args);
        return page;
    }

    /**
     * The system parameters as last fetched, or empty ones before the first answer.
     */
    public static SysParamBean sysParam() {
        String json = new PreferenceStore(StoreConfig.DEFAULT_STORE_NAME).getStringWithDefault(ApiParams.ConfigKeys.sysParamKey, "");
        SysParamBean param = new Gson().fromJson(json, SysParamBean.class);
        return param != null ? param : new SysParamBean();
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        for (String[] page : PAGES) {
            if (inBuild(page[2])) {
                tabs.put(page[0], page[1]);
                pageClasses.put(page[0], page[2]);
            }
        }
        tabBar = findViewById(R.id.home_tab_bar);
        for (final Map.Entry<String, String> tab : tabs.entrySet()) {
            TextView item = new TextView(this);
            item.setTag(tab.getKey());
            item.setText(tab.getValue());
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                // A tap on the tab already shown asks its page to refresh.
                if (tab.getKey().equals(currentTabKey)) EventBus.getDefault().post(new LiveTabEvent(tab.getKey()));
                selectTab(tab.getKey());
            });
            tabBar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void initData() {
        super.initData();
        String key = getIntent().getStringExtra(TAB_KEY);
        selectTab(key != null && tabs.containsKey(key) ? key : firstTab());
        showFirstRunDialogs();
        ApiClient.getInstance().getSysParam(new HttpCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean param) {
                FragmentManager fm = getSupportFragmentManager();
                if (fm.isStateSaved()) return;
                // The pages built before the answer are built again with its menus.
                FragmentTransaction ft = fm.beginTransaction();
                for (String menuTab : new String[]{"rank", "live", "blind"}) {
                    Fragment page = fm.findFragmentByTag(menuTab);
                    if (page != null) ft.remove(page);
                }
                ft.commitNow();
                selectTab(currentTabKey);
            }

            @Override
            public void onFail(int code, String message) {
                // The pages keep the parameters stored before.
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String key = intent.getStringExtra(TAB_KEY);
        if (key != null && tabs.containsKey(key)) {
            selectTab(key);
        }
    }

    /**
     * The first start's prompts: the privacy terms, then why the app asks for storage and device
     * information, and where to grant what was refused. Agreeing is stored, so they show once;
     * browsing without agreeing asks again at the next start.
     */
    private void showFirstRunDialogs() {
        final PreferenceStore common = new PreferenceStore("common");
        if (common.getBooleanWithDefault(PRIVACY_AGREED, false)) return;
        PrivacyAlertDialog2 privacy = new PrivacyAlertDialog2();
        Bundle args = new Bundle();
        args.putString("contenttext", getString(R.string.privacy_alert_content));
        args.putString("buttontext", getString(R.string.privacy_alert_browse));
        privacy.setArguments(args);
        privacy.setListener(agreed -> {
            if (!agreed) return;
            common.putBoolean(PRIVACY_AGREED, true);
            if (PermissionUtil.hasPermissions(this, ReadAndWritePerms)) return;
            new SplashPermissionDialog(v -> {
                dismissDialog("permission");
                ActivityCompat.requestPermissions(this, ReadAndWritePerms, FIRST_RUN_PERMISSIONS);
            }, v -> dismissDialog("permission")).show(getSupportFragmentManager(), "permission");
        });
        privacy.show(getSupportFragmentManager(), "privacy");
    }

    private void dismissDialog(String tag) {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) ((DialogFragment) dialog).dismiss();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode != FIRST_RUN_PERMISSIONS) return;
        new SplashPermissionDialog2(v -> {
            dismissDialog("permission2");
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", getPackageName(), null)));
        }, v -> dismissDialog("permission2")).show(getSupportFragmentManager(), "permission2");
    }

    private String firstTab() {
        return tabs.isEmpty() ? null : tabs.keySet().iterator().next();
    }

    /**
     * Shows the page of key, creating it the first time, and hides the one shown before.
     */
    public void selectTab(String key) {
        if (key == null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String other : tabs.keySet()) {
            Fragment shown = fm.findFragmentByTag(other);
            if (shown != null && !other.equals(key)) ft.hide(shown);
        }
        Fragment page = fm.findFragmentByTag(key);
        if (page == null) {
            page = createPage(key);
            if (page != null) ft.add(R.id.home_content, page, key);
        } else {
            ft.show(page);
        }
        ft.commitNow();
        currentTab = key;
        currentTabKey = key;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView item = (TextView) tabBar.getChildAt(i);
            item.setTextColor(key.equals(item.getTag()) ? getResources().getColor(R.color.colorPrimary) : Color.DKGRAY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sinstance == this) sinstance = null;
    }
}
