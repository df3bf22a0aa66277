/*
 * Common base for the app's activities, logging each lifecycle step under one tag. On creation, if
 * the application's initState is not 1, it restarts app initialisation and finishes; otherwise it
 * applies a dark status bar. Each created activity is pushed onto ActivityStack and kept in the
 * static activity field, and onDestroy undoes both. A view with id view_top, if the layout has
 * one, is resized to the status bar height. The class also holds shared permission request codes,
 * permission groups and a helper that shows a CenterTipsDialog.
 */
package com.mm.michat.common.base;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mm.framework.base.BaseActivity;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.List;

import unnamed.ActivityCleaner;
import unnamed.ActivityStack;
import unnamed.AppUtils;
import unnamed.DensityUtil;
import unnamed.StatusBarTool;

public abstract class MichatBaseActivity extends BaseActivity {

    public static final int NAV_SETTING_REQUESTCODE = 999;

    /**
     * Holds the most recently created activity. onDestroy clears it only while it still points to
     * the activity being destroyed, so destroying an older activity leaves a newer one in place.
     */
    public static MichatBaseActivity activity;
    /**
     * Each request code has a distinct value, so onPermissionsGranted and onPermissionsDenied can
     * tell which request a result belongs to.
     */
    public static final int RC_CAMERA_AND_RECORD_AUDIO = 1000;
    public static final int RC_RECORD_AUDIO = 1001;//音频权限
    public static final int RC_RECORD_CAMREA = 1002;//相机权限
    public static final int RC_RECORD_AUDIO_INVITE = 1003;
    public static final int RC_RECORD_CAMREA_INVITE = 1004;
    public static final int RC_RECORD_LOCATION = 1005;//获取定位权限
    public static final int RC_RECORD_AUDIO_MATCHING = 1006;//开始匹配时，获取音频权限
    public static final int RC_RECORD_CAMREA_MATCHING = 1007;//开始匹配时，获取相机权限
    public static final int RC_READPHONE_WRITEEXTERNAL = 1008;
    public static String[] readPhoneStatePerms = new String[]{Manifest.permission.READ_PHONE_STATE};
    public static String[] writeExternalStoragePerms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] ReadAndWritePerms = new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] audioPerms = new String[]{Manifest.permission.RECORD_AUDIO};
    public static String[] cameraPerms = new String[]{Manifest.permission.CAMERA};

    public static String[] LocationPerms = new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public static String[] Perms = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};


    /**
     * Final and true, so beforeCreate sets dark status bar mode every time initState is 1.
     */
    public final boolean settingBarBlack = true;


    @Override
    public int getLayoutResId() {
        return 0;
    }


    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate (savedInstanceState);
        // Any initState other than 1 triggers reInitApp and finishes this activity, and the status
        // bar step is skipped.
        if (MiChatApplication.initState != 1) {
            Log.i ("MichatBaseActivityTEST:", "reInitApp");
            AppUtils.reInitApp ();
            finish();
        }else {
            Log.d ("MichatBaseActivityTEST","beforeCreate " +getClass().getSimpleName ());
            if (settingBarBlack) {
                StatusBarTool.setDarkMode(this, true);
            }
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Log.d ("MichatBaseActivityTEST","getIntentData " +getClass().getSimpleName ());
    }

    public void initTopTitleBar() {
        super.initTopTitleBar();
        Log.d ("MichatBaseActivityTEST","initTopTitleBar " +getClass().getSimpleName ());


    }

    @Override
    public void initView() {

        Log.d ("MichatBaseActivityTEST","initView " +getClass().getSimpleName ());

    }

    @Override
    public void initData() {
        super.initData();
        Log.d ("MichatBaseActivityTEST","initData " +getClass().getSimpleName ());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Log.d ("MichatBaseActivityTEST","onCreate " + getClass().getSimpleName ());
        ActivityStack.getInstance().addActivity(this);

        // Runs only if view_top is found after super.onCreate; its height becomes the status bar
        // height, and null layout params skip the resize.
        View topview = findViewById (R.id.view_top);
        if (topview != null) {
            int statucHeight = DensityUtil.getStatusBarHeight ();
            ViewGroup.LayoutParams lp = topview.getLayoutParams ();
            if (lp != null) {
                lp.height = statucHeight;
                topview.setLayoutParams (lp);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause () {
        super.onPause ();
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
        Log.d ("MichatBaseActivityTEST","onDestroy " + getClass().getSimpleName ());
        ActivityStack.getInstance().removeActivity(this);
        if (activity == this) {
            activity = null;
        }
        // The clean-up uses the application context, after this activity has been removed from the
        // stack.
        ActivityCleaner.clean(MiChatApplication.getInstance ().getApplicationContext());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        super.onPermissionsGranted (requestCode, perms);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied (requestCode, perms);

    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Log.d ("MichatBaseActivityTEST","afterCreate " +getClass().getSimpleName ());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Log.d ("MichatBaseActivityTEST","setContentView " + getClass().getSimpleName ());
    }

    //显示提示的对话框
    public void showTipsDialog(String title, String content, boolean hasCancel, String mTvSure, CenterTipsDialog.OnClickListener mListener) {
        // Title, content, cancel flag and confirm text are passed as fragment arguments under
        // CenterTipsDialog's keys. The listener is set after show, and a null listener leaves the
        // dialog without one.
        Bundle args = new Bundle ();
        args.putString (CenterTipsDialog.TITLE_KEY, title);
        args.putString (CenterTipsDialog.CONTENT_KEY, content);
        args.putBoolean (CenterTipsDialog.CANCEL_KEY, hasCancel);
        args.putString (CenterTipsDialog.SURE_TEXT, mTvSure);
        CenterTipsDialog centerTipsDialog = new CenterTipsDialog ();
        centerTipsDialog.setArguments (args);
        centerTipsDialog.show (getSupportFragmentManager (), "center_tips");
        if (mListener != null) {
            centerTipsDialog.setOnClickListener (mListener);
        }

    }

}
