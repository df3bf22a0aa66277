package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.zego.dialog.CenterTipsDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageViewerLauncher;
import androidx.annotation.RequiresApi;
import unnamed.DeepLinkRouter;
import unnamed.LiveUtils;
import unnamed.PreferenceStore;
import unnamed.DefaultAvatarProvider;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.Logger2;
import unnamed.AppUtils;
import unnamed.UpgradeRequester;
import unnamed.ToastUtils;

/**
 *关于我们
 */

public class AboutActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.app_name)
    public TextView appName;
    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_versionname)
    public TextView tvVersionname;
    @BindView(R.id.stv_checkversion)
    public SuperTextView stvCheckversion;
    @BindView(R.id.stv_lvzhou_privacypolicy)
    public SuperTextView stvLvzhouPrivacypolicy;
    @BindView(R.id.stv_lvzhou_server)
    public SuperTextView stvLvzhouServer;
    @BindView(R.id.stv_useragreement)
    public SuperTextView stvUseragreement;
    @BindView(R.id.stv_privacypolicy)
    public SuperTextView stvPrivacypolicy;
    @BindView(R.id.rb_lianxikefu)
    public RoundButton rbLianxikefu;
    @BindView(R.id.tv_bianhao)
    public TextView tvBianhao;
    @BindView(R.id.tv_companyname)
    public TextView tvCompanyname;
    /**
     * Stays null until the upgrade request succeeds with non-null data, so the check-version click
     * tests it before showing a dialog.
     */
    public Upgrade upgrade;
    public String companyName = "";
    public String serialNumber = "";
    /**
     * Set only by a failed upgrade request whose code is not -900; it picks which toast appears
     * when no upgrade is available.
     */
    public boolean netError = false;
    public String protocolUrl = "";
    public String privacyPolicyUrl = "";
    /**
     * Request code shared by the storage permission request and the REQUEST_STORAGE case in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE = 10086;
    /**
     * Whole seconds since the epoch of the first counted tap on the version text; 0 means no tap
     * run is in progress.
     */
    public long firstTapTime = 0;
    public int tapCount = 0;
    /**
     * Mirrors the KEY_NET_PROXY flag in the "common" store, read in initView and set when the tap
     * run succeeds.
     */
    public boolean developerMode = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {
        // The request completes later through the callback, so upgrade and netError are still at
        // their defaults if the user taps check-version before it returns.
        UpgradeRequester upgradeRequester = new UpgradeRequester();
        upgradeRequester.requestUpgrade(new HttpCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade data) {
                if (data != null) {
                    upgrade = data;
                }
            }
            @Override
            public void onFail(int code, String message) {
                // A failure with code -900 leaves netError false, so a later check-version tap
                // shows "已是最新版本" instead of the network error toast.
                if (code != -900){
                    netError = true;
                }
                Logger2.logError(message);
            }
        });
    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // Read before any tap is handled, so tapForDeveloperMode can refuse at once once the flag
        // is already on.
        developerMode = new PreferenceStore("common").getBooleanWithDefault("KEY_NET_PROXY", false);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText("关于我们", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        protocolUrl = new PreferenceStore("common").getStringWithDefault("protocol_url", "");
        privacyPolicyUrl = new PreferenceStore("common").getStringWithDefault("privacy_policy_url", "");
        // A blank stored URL hides its row, so the matching onClick case can only run when a URL
        // exists.
        if (!StringUtils2.isBlank(protocolUrl)) {
            stvUseragreement.setVisibility(View.VISIBLE);
        } else {
            stvUseragreement.setVisibility(View.GONE);
        }
        if (!StringUtils2.isBlank(privacyPolicyUrl)) {
            stvPrivacypolicy.setVisibility(View.VISIBLE);
        } else {
            stvPrivacypolicy.setVisibility(View.GONE);
        }
        tvVersionname.setText("版本: " + AppUtils.getVersionName(this));

        stvCheckversion.setOnClickListener(this);
        rbLianxikefu.setOnClickListener(this);
        stvUseragreement.setOnClickListener(this);
        stvPrivacypolicy.setOnClickListener(this);
        stvLvzhouPrivacypolicy.setOnClickListener(this);
        stvLvzhouServer.setOnClickListener(this);
        tvVersionname.setOnClickListener(this);
        // Both helpers only change the fields when the running package name matches the one they
        // test; otherwise companyName and serialNumber keep their empty defaults.
        setCompanyName(this);
        clearSerialNumber(this);
        tvCompanyname.setText(Html.fromHtml("Copyright © 2019 " + companyName + "\n" +
                " All Rights Reserved"));
        // With the default empty serialNumber the number line is hidden.
        if (!StringUtils2.isBlank(serialNumber)) {
            tvBianhao.setText(serialNumber);
            tvBianhao.setVisibility(View.VISIBLE);
        } else {
            tvBianhao.setVisibility(View.GONE);
        }
    }
    /**
     * 精简布局：隐藏版本等信息，仅显示协议入口
     */
    private  void  applyAlternateLayout(){
        appName.setVisibility(View.GONE);
        tvVersionname.setVisibility(View.GONE);
        stvCheckversion.setVisibility(View.GONE);
        stvUseragreement.setVisibility(View.GONE);
        stvPrivacypolicy.setVisibility(View.GONE);
        rbLianxikefu.setVisibility(View.GONE);
        stvLvzhouPrivacypolicy.setVisibility(View.VISIBLE);
        stvLvzhouServer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_useragreement:
            case R.id.stv_lvzhou_server:
                // Both agreement rows open the same stored URL through the deep link router.
                DeepLinkRouter.openUrl(protocolUrl, AboutActivity.this);
                break;
            case R.id.stv_privacypolicy:
            case R.id.stv_lvzhou_privacypolicy:
                DeepLinkRouter.openUrl(privacyPolicyUrl, AboutActivity.this);
                break;
            case R.id.rb_lianxikefu:
                ImageViewerLauncher.openCustomerService(this);
                break;
            case R.id.stv_checkversion:
                // Three outcomes: a loaded upgrade opens the dialog, a recorded network failure
                // shows "网络访问失败", and anything else, including a request still in flight, shows
                // "已是最新版本".
                if (upgrade != null) {
                    DefaultAvatarProvider.getInstance().showUpgradeDialog(upgrade, AboutActivity.this);
                } else {
                    if (netError){
                        ToastUtils.showToast(this, "网络访问失败");
                    }else {
                        ToastUtils.showToast(this, "已是最新版本");
                    }
                }
                break;

            case R.id.tv_versionname:
                tapForDeveloperMode();
                break;
            default:
                break;
        }
    }

    public void clearSerialNumber(Context context) {
        if ("com.example.partnerapp".equals(context.getPackageName())) {
            serialNumber = "";
        }
    }

    public void setCompanyName(Context context) {
        if ("com.example.partnerapp".equals(context.getPackageName())) {
            companyName = "示例企业";
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // On a grant, clicking the check-version view held by the DefaultAvatarProvider
                // singleton re-enters the update flow; nothing happens if that view is null.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (DefaultAvatarProvider.getInstance().checkVersionView != null){
                        DefaultAvatarProvider.getInstance().checkVersionView.performClick();
                    }

                } else {
                    // When the system still allows a rationale the same single permission is
                    // requested again with the same code, so this method runs once more with the
                    // new result.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        List<String> permissionsList = new ArrayList<>();
                        permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_STORAGE);
                    } else {
                        try {
                            // Otherwise a tips dialog offers to open the in-app permission route;
                            // any exception raised while showing it is logged instead of escaping
                            // the callback.
                            LiveUtils.showSorryTips(getSupportFragmentManager(), "由于无法获取存储权限，目前无法为你更新下载","去开启","取消", new CenterTipsDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    DeepLinkRouter.openUrl("in://power?type=camera", AboutActivity.this);
                                }
                                @Override
                                public void onCancel() {

                                }
                            });
                        } catch (Exception e) {
                            Logger2.logException(e.getMessage());
                        }
                    }
                }
                break;
            default:
                // Other request codes go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        Logger2.logInfo("TokenListener", "页面onresume");
    }

    /**
     * Counts taps on the version text; once tapCount reaches 5 with the elapsed time still inside
     * the window, the flag is stored and developerMode is set, so later taps only show "您已是开发者模式".
     */
    public void tapForDeveloperMode() {
        if (developerMode) {
            ToastUtils.showToastMessage("您已是开发者模式");
            return;
        }
        if (firstTapTime == 0) {
            // Both timestamps are divided by 1000, so the elapsed value compared below is in whole
            // seconds.
            firstTapTime = System.currentTimeMillis() / 1000;
        }
        tapCount++;
        long curNow = System.currentTimeMillis() / 1000;
        if (curNow - firstTapTime <= 3000) {
            if (tapCount >= 5) {
                new PreferenceStore("common").putBoolean("KEY_NET_PROXY", true);
                developerMode = true;
                ToastUtils.showToastMessage("您已进入开发者模式,请重新启动App");
            }
        } else {
            // When the window is exceeded the current tap is not counted: both counters reset, so
            // the next tap starts a new run with tapCount 1.
            tapCount = 0;
            firstTapTime = 0;
        }
    }
}
