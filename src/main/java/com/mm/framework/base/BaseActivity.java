package com.mm.framework.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mm.framework.titlebar.TitleBarView;

import butterknife.ButterKnife;
import unnamed.StatusBarTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. onCreate runs beforeCreate, getIntentData, sets the layout that
 * getLayoutResId names under the screen's title bar, binds the screen's views to it (they stay
 * bound through onDestroy, where screens still use them), and initTopTitleBar; initView, initData and
 * afterCreate run once the subclass's onCreate has finished (its views are bound by then).
 */
public abstract class BaseActivity extends AppCompatActivity implements TitleBarView.TitleBarCall {

    public TitleBarView titleBar;

    public abstract int getLayoutResId();

    public void beforeCreate(Bundle savedInstanceState) {
    }

    public void getIntentData() {
    }

    public void initTopTitleBar() {
    }

    public abstract void initView();

    public void initData() {
    }

    public void afterCreate(Bundle savedInstanceState) {
    }

    /**
     * False for screens that draw no title bar over their layout.
     */
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * Colours the status bar, with dark icons when dark is true.
     */
    public void setImmersive(int color, boolean dark) {
        getWindow().setStatusBarColor(color);
        StatusBarTool.setDarkMode(this, dark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getIntentData();
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
            ButterKnife.bind(this);
        }
        initTopTitleBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isFinishing()) return;
        initView();
        initData();
        afterCreate(savedInstanceState);
    }

    /**
     * Puts the layout below the title bar, which stays hidden until the screen sets it up.
     */
    @Override
    public void setContentView(int layoutResID) {
        titleBar = new TitleBarView(this);
        if (!hasTitleBar()) {
            super.setContentView(layoutResID);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(root);
    }

    /**
     * The title bar's back image closes the screen, unless the tap doubles the one before it.
     */
    @Override
    public void left_1_click(boolean doubleClick) {
        if (!doubleClick) {
            finish();
        }
    }

    @Override
    public void right_1_click() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty()) onPermissionsDenied(requestCode, denied);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
