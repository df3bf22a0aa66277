package com.mm.michat.home.ui.activity;

import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.FastFragment;

/**
 * The quick pay page that the fast-pay links open: its title, and below it FastFragment with the
 * products and pay ways that the link gives (the intent's extras).
 */
public class FastActivity extends MichatBaseActivity {

    @BindView(R.id.fl_content)
    public FrameLayout flContent;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fast;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        titleBar.setCenterText(TextUtils.isEmpty(title) ? "快捷充值" : title, R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            FastFragment fragment = new FastFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
        }
    }
}
