package com.mm.michat.home.ui.activity;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.LoveRankContentFragmentK1;
import com.mm.michat.personal.model.SysParamBean;

/**
 * A rank on a screen of its own: the rank menu that the intent carries ("menu"), opened on the
 * tab of type "type", in a LoveRankContentFragmentK1, which tells the screen the type of the tab
 * shown as the user moves between tabs.
 */
public class RankActivityK1 extends MichatBaseActivity {

    public String tabType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_rank_k1;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        tabType = getIntent().getStringExtra("type");
    }

    @Override
    public void initView() {
        super.initView();
        SysParamBean.MenuBean menu = getIntent().getParcelableExtra("menu");
        if (menu == null) {
            menu = new SysParamBean.MenuBean();
        }
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setCenterText(menu.titlename, R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, LoveRankContentFragmentK1.newInstanceWithType(menu, tabType == null ? "" : tabType))
                .commit();
    }

    /**
     * The type of the tab that the rank shows now.
     */
    public void onTabTypeChanged(String type) {
        tabType = type;
    }
}
