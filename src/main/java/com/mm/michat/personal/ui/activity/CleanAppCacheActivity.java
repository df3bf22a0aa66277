/*
 * Offers storage clean-up actions: clearing the app cache, all local chat records or the message
 * session list, each only after the user picks the red item in a confirmation action sheet. System
 * users also get a row that marks every message read at once, with no dialog. All work is handed
 * to CacheCleaner; the activity only builds the dialogs and routes clicks by view id.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.UserSession;

import unnamed.CacheCleaner;

public class CleanAppCacheActivity extends MichatBaseActivity {
    /**
     * The four rows are bound by ButterKnife in onCreate and are also the click targets of
     * onViewClicked.
     */
    @BindView(R.id.cleanappcache)
    public SuperTextView cleanappcache;
    @BindView(R.id.cleanchattingrecords)
    public SuperTextView cleanchattingrecords;
    @BindView(R.id.cleansessionlist)
    public SuperTextView cleansessionlist;
    @BindView(R.id.readallmessage)
    public SuperTextView readallmessage;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_cleanappcache;
    }

    @Override
    public void initTopTitleBar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        titleBar.setCenterText("清理空间", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);

        // The mark-all-read row exists for system users only; for everyone else it is removed from
        // layout with GONE.
        if (UserSession.getInstance().isSystemUser()) {
            readallmessage.setVisibility(View.VISIBLE);
        } else {
            readallmessage.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views; clicks
        // reach onViewClicked only after this call.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.cleanappcache, R.id.cleanchattingrecords, R.id.cleansessionlist, R.id.readallmessage})
    public void onViewClicked(View view) {
        // The two clearing-data cases put the app name into the dialog title through the appname
        // string resource.
        switch (view.getId()) {
            case R.id.cleanappcache:
                ActionSheetDialog.OnSheetItemClickListener listener1 = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Only index 1 starts the clean-up; any other index does nothing. The same
                        // rule holds for the two sheets below.
                        if (which == 1) {
                            CacheCleaner.clearAppCache();
                        }
                    }
                };
                // The builder is set not cancelable but cancelable by touching outside, and gets a
                // single red item wired to listener1.
                new ActionSheetDialog(this).builder()
                        .setCancelable(false).setCanceledOnTouchOutside(true).setTitle("确认清空"
                        + getResources().getString(R.string.appname) + "本地的所有缓存数据？")
                        .addSheetItem("清空缓存数据", ActionSheetDialog.SheetItemColor.Red, listener1).show();
                break;
            case R.id.cleanchattingrecords:
                ActionSheetDialog.OnSheetItemClickListener listener2 = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (which == 1) {
                            CacheCleaner.clearChatRecords();
                        }
                    }
                };
                new ActionSheetDialog(this).builder()
                        .setCancelable(false).setCanceledOnTouchOutside(true).setTitle("确认清空"
                        + getResources().getString(R.string.appname) + "本地的所有聊天记录？")
                        .addSheetItem("清空所有聊天记录", ActionSheetDialog.SheetItemColor.Red, listener2).show();
                break;
            // The title states that clearing the message list keeps chat records; the clearing
            // itself is done by the CacheCleaner instance.
            case R.id.cleansessionlist:
                ActionSheetDialog.OnSheetItemClickListener listener3 = new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (which == 1) {
                            CacheCleaner.getInstance().clearSessionList();
                        }
                    }
                };
                new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                        .setTitle("清空消息列表后，聊天记录依然保留，确定要清空消息列表？")
                        .addSheetItem("清空消息列表", ActionSheetDialog.SheetItemColor.Red, listener3).show();
                break;
            case R.id.readallmessage:
                // Marks everything read at once, with no confirmation sheet.
                CacheCleaner.getInstance().markAllMessagesRead();
                break;
        }
    }
}
