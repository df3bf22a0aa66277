/*
 * Shows one page of user settings whose title and rows come from the intent, in a recycler list
 * with three row kinds: switch rows, link rows and header rows. initView builds the adapter and
 * picks a holder from each bean's type, and initData then fills it from listParam.lists. Flipping
 * a switch can first show a VIP-upgrade dialog or a notice dialog. The new value then goes to
 * configService.saveUserConfig, and the switch shows its final state only after the server
 * replies. After a successful save the bean keeps the new value, a SettingChangedEvent is posted,
 * and saving the giftHiddenKey setting closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.UserConfigInfo;

import unnamed.AlertDialogBuilder;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DeepLinkRouter;
import unnamed.HttpCallback;
import unnamed.ReqCallback;
import unnamed.ImageViewerLauncher;
import unnamed.Logger2;
import unnamed.ConfirmDialog;
import unnamed.RecyclerAdapter;
import unnamed.SettingChangedEvent;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TrendsApi;
import org.greenrobot.eventbus.EventBus;
import unnamed.DividerDecoration;

public class SystemSettingItemActivity extends MichatBaseActivity {

    /**
     * Replaced in getIntentData by the "lists" parcelable extra; its lists field supplies the rows
     * and its name supplies the fallback title.
     */
    public UserConfigInfo.TwoListparamBean listParam = new UserConfigInfo.TwoListparamBean();
    /**
     * Overwritten in getIntentData, so this default shows only if reading the extra throws.
     */
    public String title = "设置";
    @BindView(R.id.ivback)
    public ImageView ivback;
    @BindView(R.id.tvtitle)
    public TextView tvtitle;
    @BindView(R.id.rltitle)
    public RelativeLayout rltitle;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    private RecyclerAdapter<UserConfigInfo.ListOneBean> adapter;
    public TrendsApi configService = new TrendsApi();
    /**
     * Config key with special handling: refreshCallback removes its row, and saving it closes the
     * activity.
     */
    private String giftHiddenKey = "system_gift_hidden";
    /**
     * Handed to every switch-row holder; only a success whose action id equals giftHiddenKey does
     * anything, and failures are ignored.
     */
    private ReqCallback<Object> refreshCallback = new ReqCallback<Object>() {
        @Override
        public void onSuccess(String actionId, Object bundle) {
            if (TextUtils.equals(giftHiddenKey, actionId)) {
                removeGiftHiddenItem();
            }
        }

        @Override
        public void onFail(int actionId, String tag, Object bundle) {
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_systemitemsetting;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void getIntentData() {
        try {
            title = getIntent().getStringExtra("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or empty "title" extra falls back to the bundle's name, and only when the
        // bundle itself is present.
        listParam = getIntent().getParcelableExtra("lists");
        if (listParam != null) {
            if (TextUtils.isEmpty(title)) {
                title = listParam.name;
            }
        }
    }

    @Override
    public void initData() {
        // Uses adapter, which only initView assigns, so this runs correctly only after initView; a
        // null lists leaves the adapter as built.
        if (listParam.lists != null) {
            adapter.clear();
            adapter.addAll(listParam.lists);
            adapter.setNotifyOnChange(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and wires ivback to onViewClicked through the @OnClick
        // handler.
        ButterKnife.bind(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // An empty title keeps whatever text the layout already gives tvtitle.
        if (!TextUtils.isEmpty(title)) {
            tvtitle.setText(title);
        }
        adapter = new RecyclerAdapter<UserConfigInfo.ListOneBean>(this, listParam.lists) {

            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                // Each view type from getViewType selects one holder kind; only switch rows get
                // refreshCallback.
                if (viewType == 0) {
                    return new SettingButtonViewHolder(parent, refreshCallback);
                } else if (viewType == 1) {
                    return new SettingPageViewHolder(parent);
                } else if (viewType == 2) {
                    return new SettingTopViewHolder(parent);
                }
                // getViewType only returns 0, 1 or 2, so this null branch is not reached through
                // it.
                return null;
            }

            @Override
            public int getViewType(int position) {
                UserConfigInfo.ListOneBean bean = getItem(position);
                // Any type other than 0, 1 or 2 is drawn as a switch row, for example type 5 maps
                // to view type 0.
                if (bean.type == 0) {
                    return 0;
                } else if (bean.type == 1) {
                    return 1;
                } else if (bean.type == 2) {
                    return 2;
                }
                return 0;
            }
        };
        easyrectclerview.setAdapter(adapter);
        easyrectclerview.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#f5f5f5"), DensityUtil.dpToPx(this, 0.5f), DensityUtil.dpToPx(this, 12.0f), DensityUtil.dpToPx(this, 12.0f));//color & height & paddingLeft & paddingRight
        // No divider is drawn under the final row.
        dividerDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(dividerDecoration);
    }

    @OnClick(R.id.ivback)
    public void onViewClicked() {
        this.finish();
    }

    private void removeGiftHiddenItem() {
        if (listParam == null || listParam.lists == null) {
            return;
        }
        // Only the first row whose key matches is removed, and the loop stops at once, so index
        // shifts after remove() do not matter; null beans are skipped.
        for (int i = 0; i < listParam.lists.size(); i++) {
            UserConfigInfo.ListOneBean bean = listParam.lists.get(i);
            if (bean != null && TextUtils.equals(giftHiddenKey, bean.key)) {
                listParam.lists.remove(i);
                break;
            }
        }
        // The list was edited in place, so the adapter must be told to redraw the whole list.
        adapter.notifyDataSetChanged();
    }

    //type:0 按钮，type:1页面
    public class SettingButtonViewHolder extends BaseViewHolder2<UserConfigInfo.ListOneBean> {
        @BindView(R.id.tv_buttoname)
        public TextView tvButtoname = (TextView) $(R.id.tv_buttoname);
        @BindView(R.id.tv_hint)
        public TextView tvHint = (TextView) $(R.id.tv_hint);
        @BindView(R.id.iv_tip)
        public ImageView iv_tip = (ImageView) $(R.id.iv_tip);
        @BindView(R.id.view_bottom)
        public View view_bottom = (View) $(R.id.view_bottom);
        @BindView(R.id.sb_switchbutton)
        public SwitchButton sbSwitchbutton = (SwitchButton) $(R.id.sb_switchbutton);

        private ReqCallback<Object> callback;

        public SettingButtonViewHolder(ViewGroup parent, ReqCallback<Object> callback) {
            super(parent, R.layout.item_systembuttonsetting);
            this.callback = callback;
        }

        @Override
        public void setData(final UserConfigInfo.ListOneBean bean) {
            super.setData(bean);
            // An empty name leaves the label text unchanged rather than clearing it.
            if (!TextUtils.isEmpty(bean.name)) {
                tvButtoname.setText(bean.name);
            }
            if (!StringUtils2.isBlank(bean.desc)) {
                tvHint.setText(bean.desc);
                tvHint.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.GONE);
            }
            if (bean.bottomLineShow == 1) {
                view_bottom.setVisibility(View.VISIBLE);
            } else {
                view_bottom.setVisibility(View.GONE);
            }
            // The tip icon appears only when the row has a url, and a tap opens that url through
            // DeepLinkRouter.
            if (!TextUtils.isEmpty(bean.url)) {
                iv_tip.setVisibility(View.VISIBLE);
                iv_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeepLinkRouter.openUrl("" + bean.url, SystemSettingItemActivity.this);
                    }
                });
            } else {
                iv_tip.setVisibility(View.GONE);
            }
            // Only "1" counts as on. The NoEvent setter updates the switch without calling a
            // listener, so binding a row never triggers a save.
            if (bean.value.equals("1")) {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(true);
            } else {
                sbSwitchbutton.setCheckedImmediatelyNoEvent(false);
            }
            sbSwitchbutton.setOnCheckedChangeListener(new VipSwitchListener(bean));
        }

        /**
         * Decides what a user's flip does. A row that needs no VIP level, meaning a blank viplevle
         * or one that parses to 0, is saved, either at once or after a notice dialog. A row that
         * needs a level is reverted and an upgrade prompt appears. A viplevle that is not numeric
         * makes Integer.valueOf throw here.
         */
        private class VipSwitchListener implements CompoundButton.OnCheckedChangeListener {
            private UserConfigInfo.ListOneBean bean;

            public VipSwitchListener(UserConfigInfo.ListOneBean bean) {
                this.bean = bean;
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                if (StringUtils2.isBlank(bean.viplevle) || Integer.valueOf(bean.viplevle) == 0) {
                    // With a notice, the switch snaps back to the stored value and changes only
                    // after the user confirms and the save succeeds; without one, it stays at the
                    // new position while the request is pending.
                    if (!TextUtils.isEmpty(bean.notice_content)) {
                        if (bean.value.equals("1")) {
                            sbSwitchbutton.setCheckedNoEvent(true);
                        } else {
                            sbSwitchbutton.setCheckedNoEvent(false);
                        }
                        showNoticeDialog(bean, isChecked);
                    } else {
                        confirmAndSave(bean, isChecked);
                    }
                } else {
                    // For example, with viplevle "3" the switch returns to bean.value and the
                    // non-cancelable dialog offers to open the VIP page for level 3.
                    if (bean.value.equals("1")) {
                        sbSwitchbutton.setCheckedNoEvent(true);
                    } else {
                        sbSwitchbutton.setCheckedNoEvent(false);
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(getContext()).init();
                    builder.setMessage("您还未开通该VIP特权，无法设置该选项");
                    builder.setPositiveButton("开通VIP", new VipOpenClickListener());
                    builder.setNegativeButton("取消", new CancelClickListener());
                    builder.setCancelable(false);
                    builder.show();
                }
            }

            /**
             * Pressing cancel only leaves the dialog, and the switch has already been reverted.
             */
            private class CancelClickListener implements View.OnClickListener {
                public CancelClickListener() {
                }

                public void onClick(View v) {

                }
            }

            private class VipOpenClickListener implements View.OnClickListener {
                public VipOpenClickListener() {
                }

                public void onClick(View v) {
                    // Passes the row's required level through so the opened page matches it.
                    ImageViewerLauncher.openVipPage(bean.viplevle, getContext());

                }
            }
        }

        private void showNoticeDialog(final UserConfigInfo.ListOneBean bean, final boolean isChecked) {
            if (bean == null) {
                return;
            }
            // Only a confirm triggers the save and dismisses here; any other outcome leaves the
            // setting unchanged.
            ConfirmDialog noticeDialog = new ConfirmDialog(getContext(), R.style.CustomDialog, bean.notice_content, new ConfirmDialog.ClickListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        confirmAndSave(bean, isChecked);
                        dialog.dismiss();
                    }
                }
            }).withDefaults().setTitleColor("#313131").setCancelText("取消");
            if (!TextUtils.isEmpty(bean.notice_title)) {
                noticeDialog.setTitle(bean.notice_title);
                noticeDialog.setTitleVisible(true);
            }
            // Defaults to the same dark grey as the title when the row gives no button colour, and
            // the confirm text changes only if notice_btntext is set.
            if (!TextUtils.isEmpty(bean.notice_btncolor)) {
                noticeDialog.setConfirmColor(bean.notice_btncolor);
            } else {
                noticeDialog.setConfirmColor("#313131");
            }
            if (!TextUtils.isEmpty(bean.notice_btntext)) {
                noticeDialog.setConfirmText(bean.notice_btntext);
            }
            noticeDialog.show();
        }

        private void confirmAndSave(final UserConfigInfo.ListOneBean bean, final boolean isChecked) {
            // Maps the requested switch position to the server's string form, so checked becomes
            // "1" and unchecked becomes "0". newValue is a final copy the callback can read.
            final String key = bean.key;
            String value;
            if (isChecked) {
                value = "1";
            } else {
                value = "0";
            }
            final String newValue = value;
            configService.saveUserConfig(key, value, new HttpCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // Storing the saved value on the bean means later rebinds and reverts use the
                    // server-confirmed state.
                    bean.value = newValue;
                    if (newValue.equals("1")) {
                        sbSwitchbutton.setCheckedNoEvent(true);
                        ToastUtils.showToast(SystemSettingItemActivity.this, "开启成功");
                    } else {
                        sbSwitchbutton.setCheckedNoEvent(false);
                        ToastUtils.showToast(SystemSettingItemActivity.this, "已关闭");
                    }
                    // 发送配置变更事件
                    EventBus.getDefault().post(new SettingChangedEvent());
                    // Saving the giftHiddenKey setting closes this page right after the event is
                    // posted.
                    if (TextUtils.equals(giftHiddenKey, key)) {
                        finish();
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    Logger2.error(s);
                    // On failure bean.value stays unchanged and the switch is set opposite to the
                    // requested value, so a failed attempt to turn it on leaves it off.
                    if (newValue.equals("1")) {
                        sbSwitchbutton.setCheckedNoEvent(false);
                        ToastUtils.showToast(SystemSettingItemActivity.this, "开启失败,请检查网络");
                    } else {
                        sbSwitchbutton.setCheckedNoEvent(true);
                        ToastUtils.showToast(SystemSettingItemActivity.this, "关闭失败，请检查网络");
                    }
                }
            });
        }
    }

    /**
     * Link row: shows the bean's name, and a tap opens bean.url through DeepLinkRouter.
     */
    public class SettingPageViewHolder extends BaseViewHolder2<UserConfigInfo.ListOneBean> {
        @BindView(R.id.stv_page)
        public SuperTextView stvPage = (SuperTextView) $(R.id.stv_page);

        public SettingPageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systempagesetting);
        }

        @Override
        public void setData(final UserConfigInfo.ListOneBean bean) {
            super.setData(bean);
            stvPage.setLeftString(bean.name);
            stvPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeepLinkRouter.openUrl(bean.url, SystemSettingItemActivity.this);
                }
            });

        }

    }


    /**
     * Header row: shows the name when it is non-empty, and loads bean.image into iv_tip with
     * Glide, hiding the icon when there is no image.
     */
    public class SettingTopViewHolder extends BaseViewHolder2<UserConfigInfo.ListOneBean> {
        @BindView(R.id.tv_topname)
        public TextView tv_topname = (TextView) $(R.id.tv_topname);
        @BindView(R.id.iv_tip)
        public ImageView iv_tip = (ImageView) $(R.id.iv_tip);


        public SettingTopViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_systemtopsetting);
        }

        @Override
        public void setData(final UserConfigInfo.ListOneBean bean) {
            super.setData(bean);
            if (!TextUtils.isEmpty(bean.name)) {
                tv_topname.setText(bean.name);
            }
            if (!TextUtils.isEmpty(bean.image)) {
                Glide.with(iv_tip.getContext()).load(bean.image).into(iv_tip);
                iv_tip.setVisibility(View.VISIBLE);
            } else {
                iv_tip.setVisibility(View.GONE);
            }

        }

    }
}
