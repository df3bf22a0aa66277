/*
 * Shows the phone number the user has bound and lets them start changing it. The number first
 * comes from the "bindedphone" intent extra and is shown in initView; later RoomEvent messages
 * delivered through EventBus replace the text. The screen registers with EventBus in onCreate and
 * unregisters in onDestroy, so updates only arrive while it exists. The change button opens the
 * bind-phone flow in "change" mode.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ActivityRouter;
import unnamed.RoomEvent;
import unnamed.StringUtils2;

public class BindPhoneStatusActivity extends MichatBaseActivity implements View.OnClickListener {

    //用户之前绑定的电话号码
    @BindView(R.id.bindedphonenumber)
    public TextView bindedphonenumber;
    @BindView(R.id.rb_changephonenumber)
    public RoundButton rbChangephonenumber;

    /**
     * Read from the intent extra in getIntentData, before initView displays it.
     */
    public String phoneNumber;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bindphonestatus;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        phoneNumber = getIntent().getStringExtra("bindedphone");
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("手机绑定", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        // When the extra is missing or empty, the layout's own text stays.
        if (!StringUtils2.isEmpty(phoneNumber)){
            bindedphonenumber.setText("绑定的手机号："+phoneNumber);
        }

    }

    /**
     * Calls the base handler first, then closes the screen.
     */
    @Override
    public void left_1_click(boolean isFastDoubleClick) {
        super.left_1_click(isFastDoubleClick);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so EventBus stops delivering to this screen
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the TextView can be updated directly; finishing or
     * destroyed screens are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RoomEvent event) {
        try {
            // isDestroyed exists only from API 17, so the guard runs only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (BindPhoneStatusActivity.this.isFinishing() || BindPhoneStatusActivity.this.isDestroyed()) {
                    return;
                }
            }
            // Empty numbers are ignored, keeping the last shown one.
            if (!StringUtils2.isEmpty(event.getPhoneNumber())) {
                bindedphonenumber.setText("已绑定的手机号：" + event.getPhoneNumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.rb_changephonenumber})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rb_changephonenumber:
                // Opens the bind-phone screen with "change" as its mode.
                ActivityRouter.openBindPhone(this, "change");
                break;
            default:
                break;
        }
    }
}
