/*
 * Handles a click on a text-mode settings row. It returns at once unless LiveUtils allows a
 * dialog. It then requires a bound phone for certain rows, chosen by jump_page or by keywords in
 * the name, and stops when hasPhone returns false. The click then goes to the first of these that
 * is set: goto_url opens a web page, the two live-verify jump pages open a result screen, pop_text
 * opens a dialog whose confirm goes through PopConfirmListener, jump_page opens a deep link, and
 * toast shows a message.
 */
package com.mm.michat.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SettingListBean;

import unnamed.CommonTwoButtonDialog;
import unnamed.DeepLinkRouter;
import unnamed.ImageViewerLauncher;
import unnamed.LiveUtils;
import unnamed.ToastUtils;

/**
 * 跳转页面点击监听.
 */
public class ItemClickListener implements View.OnClickListener {
    /**
     * Public so that PopConfirmListener can reach the row's item and context.
     */
    public final AnchorSettingListViewHolder holder;
    public final SettingListBean.SettingMenuBean item;

    public ItemClickListener(AnchorSettingListViewHolder anchorSettingListViewHolder, SettingListBean.SettingMenuBean item) {
        holder = anchorSettingListViewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!LiveUtils.isDialogAllowed())
            return;

        // A jump_page containing "verifycardname" decides the phone check on its own; the name
        // keywords are tested only when it does not.
        if (!TextUtils.isEmpty(item.jump_page) && item.jump_page.indexOf("verifycardname") > -1) {
            if (!UserSession.getInstance().hasPhone(AnchorSettingListViewHolder.contextOf(holder), "in://bindmobile?type=truthname")) {
                return;
            }
        } else if (!TextUtils.isEmpty(item.name)) {
            // Keywords are tested in this order, so a name matching two groups takes the earlier
            // one.
            if (item.name.indexOf("相亲") > -1 || item.name.indexOf("月老") > -1 || item.name.indexOf("红娘") > -1) {
                if (!UserSession.getInstance().hasPhone(AnchorSettingListViewHolder.contextOf(holder), "in://bindmobile?type=applyhongniang")) {
                    return;
                }
            } else if (item.name.indexOf("坐等") > -1) {
                if (!UserSession.getInstance().hasPhone(AnchorSettingListViewHolder.contextOf(holder), "in://bindmobile?type=zuodeng")) {
                    return;
                }
            } else if (item.name.indexOf("直播") > -1 || item.name.indexOf("主播") > -1) {
                if (!UserSession.getInstance().hasPhone(AnchorSettingListViewHolder.contextOf(holder), "in://bindmobile?type=applylive")) {
                    return;
                }
            }

        }
        // goto_url takes priority over every branch below, so an item that has both goto_url and
        // pop_text only opens the web page.
        if (!TextUtils.isEmpty(item.goto_url)) {
            ImageViewerLauncher.openWebPage("", "", item.goto_url,
                    AnchorSettingListViewHolder.baseContext(holder), "");
            return;
        }

        // Both live-verify pages set the item's value to "1" before passing the item to the result
        // screen.
        if (TextUtils.equals("in://live_authed", item.jump_page)) {
            item.value = "1";
            ImageViewerLauncher.openLiveVerifyResult(AnchorSettingListViewHolder.contextOf(holder), item);
        } else if (TextUtils.equals("in://liveverifyresult", item.jump_page)) {
            item.value = "1";
            ImageViewerLauncher.openLiveVerifyResult(AnchorSettingListViewHolder.contextOf(holder), item);

        } else if (item.pop_text != null) {
            CommonTwoButtonDialog commonTwoButtonDialog = new CommonTwoButtonDialog(AnchorSettingListViewHolder.contextOf(holder));
            commonTwoButtonDialog.setTitleText("" + item.pop_text.title);
            commonTwoButtonDialog.setContentText("" + item.pop_text.remark);
            commonTwoButtonDialog.setCancelButton(true, View.GONE);
            commonTwoButtonDialog.setConfirmButton(true, View.VISIBLE);
            // Without a jump_page the dialog still shows, but no confirm listener is set here.
            if (!TextUtils.isEmpty(item.jump_page))
                commonTwoButtonDialog.setConfirmListener("", new PopConfirmListener(this));
            commonTwoButtonDialog.show();
        } else if (!TextUtils.isEmpty(item.jump_page)) {
            DeepLinkRouter.openUrl(item.jump_page, AnchorSettingListViewHolder.contextOf(holder));
        } else if (!TextUtils.isEmpty(item.toast)) {
            ToastUtils.show(item.toast);
        }
    }

}
