/*
 * Binds one SettingListBean.SettingMenuBean into a settings row of item_commonsetting_list:
 * optional hint texts and divider lines, an optional left image, a title, and on the right either
 * a text with a tap action or a switch. setData picks the mode from is_jump. Tapping a jump row
 * first runs gate checks, then opens the first destination available among goto_url, two live
 * pages, a pop_text dialog, a jump_page deep link and a toast. Switch taps go to
 * SettingToggleClickListener, which reaches this holder's ImageLoadCallback through the static
 * accessors at the bottom.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SettingListBean;

import unnamed.BaseViewHolder2;
import unnamed.BitmapLoader;
import unnamed.DeepLinkRouter;
import unnamed.ImageLoadCallback;
import unnamed.ImageViewerLauncher;
import unnamed.AppUtils;
import unnamed.LiveUtils;
import unnamed.ToastUtils;
import unnamed.CommonTwoButtonDialog;

public class SettingListViewHolder extends BaseViewHolder2<SettingListBean.SettingMenuBean> {

    @BindView(R.id.layout_item)
    public LinearLayout layout_item;
    @BindView(R.id.iv_left)
    public ImageView iv_left;
    @BindView(R.id.tv_left)
    public TextView     tv_left;
    @BindView(R.id.tv_right)
    public AlxUrlTextView tv_right;
    @BindView(R.id.sb_right)
    public SwitchButton sb_right;
    @BindView(R.id.tv_line_top)
    public TextView tv_line_top;
    @BindView(R.id.tv_line_down)
    public TextView tv_line_down;

    @BindView(R.id.tv_uphite)
    public TextView tv_uphite;
    @BindView(R.id.tv_downhite)
    public TextView tv_downhite;
    @BindView(R.id.layout_down_total)
    public LinearLayout layout_down_total;

    /**
     * Context passed in by the adapter. Image loading, dialogs, phone gates and deep links use it,
     * while web pages open with the view's own context from getViewContext.
     */
    private Context context;
    /**
     * Receives switch toggles through SettingToggleClickListener. When it is null, switch taps
     * have no effect.
     */
    private ImageLoadCallback listener;
    /**
     * Text colors of tv_right as inflated. They are captured before any bind, so a row without
     * right_color can be reset after an earlier item set a custom color on the same view.
     */
    private ColorStateList rightDefaultColors;

    public SettingListViewHolder(ViewGroup parent,Context context,ImageLoadCallback listener) {
        super(parent, R.layout.item_commonsetting_list);
        // Each field is filled directly through the base holder's $ lookup, independent of the
        // @BindView annotations.
        layout_item=$(R.id.layout_item);
        iv_left=$(R.id.iv_left);
        tv_left=$(R.id.tv_left);
        tv_right=$(R.id.tv_right);
        // This must come after tv_right is found and before any setTextColor call, or the inflated
        // default would be lost.
        rightDefaultColors=tv_right.getTextColors();
        sb_right=$(R.id.sb_right);
        tv_line_top=$(R.id.tv_line_top);
        tv_line_down=$(R.id.tv_line_down);
        tv_uphite=$(R.id.tv_uphite);
        tv_downhite=$(R.id.tv_downhite);
        layout_down_total=$(R.id.layout_down_total);
        this.context=context;
        this.listener=listener;
    }

    @Override
    public void setData(SettingListBean.SettingMenuBean item) {
        // A null item returns early, so the row keeps whatever was bound before.
        if (item == null)
            return;
        // Any exception during binding is printed and swallowed, which can leave the row partly
        // updated.
        try {
            // Divider choice from the two hints: both set shows only the top line; neither set
            // shows only the bottom line; hint without tophint hides both lines; tophint without
            // hint shows only the top line.
            if (!TextUtils.isEmpty(item.tophint)&&!TextUtils.isEmpty(item.hint)){
                tv_line_top.setVisibility(View.VISIBLE);
                tv_line_down.setVisibility(View.GONE);
            }
            else if (TextUtils.isEmpty(item.tophint)&&TextUtils.isEmpty(item.hint)){
                tv_line_down.setVisibility(View.VISIBLE);
                tv_line_top.setVisibility(View.GONE);
            }
            else if (TextUtils.isEmpty(item.tophint)){
                tv_line_top.setVisibility(View.GONE);
                tv_line_down.setVisibility(View.GONE);
            }
            else {
                tv_line_top.setVisibility(View.VISIBLE);
                tv_line_down.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.tophint)){
                tv_uphite.setText(""+item.tophint);
                tv_uphite.setVisibility(View.VISIBLE);
            }
            else {
                tv_uphite.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.hint)){
                tv_downhite.setText(item.hint);
                tv_downhite.setVisibility(View.VISIBLE);
            }
            else {
                tv_downhite.setVisibility(View.GONE);
            }

            // Only values starting with http, which includes https, are loaded. Anything else
            // hides the image.
            if (!TextUtils.isEmpty(item.img)&&item.img.startsWith("http")){
                BitmapLoader.loadImage(context,item.img, R.drawable.default_img,iv_left);
                iv_left.setVisibility(View.VISIBLE);
            }
            else
                iv_left.setVisibility(View.GONE);

            // A null name is shown as the text null.
            tv_left.setText(""+item.name);

            // Only the exact string "1" makes a tappable text row. Any other value, null included,
            // makes a switch row.
            if (TextUtils.equals("1",item.is_jump)){
                sb_right.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                // HTML text takes priority and skips the right_color handling, so the text color
                // stays as it already was on the view.
                if (!TextUtils.isEmpty(item.rightHtmlText)) {
                    tv_right.setText(Html.fromHtml(item.rightHtmlText));
                } else {
                    if (!TextUtils.isEmpty(item.right_text)) {
                        tv_right.setText(item.right_text);
                    } else {
                        tv_right.setText("");
                    }
                    if (!TextUtils.isEmpty(item.right_color)) {
                        // Color.parseColor throws on strings it cannot read, such as "#12". The
                        // exception is printed and the previous color stays.
                        try {
                            tv_right.setTextColor(Color.parseColor(item.right_color));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tv_right.setTextColor(rightDefaultColors);
                    }
                }
                // The new listener replaces the one from any previous bind. It reads item at tap
                // time, so changes made to the bean after binding are seen.
                layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens at all while dialogs are not allowed.
                        if (!LiveUtils.isDialogAllowed()) {
                            return;
                        }
                        // Phone-binding gates. A verifycardname page is checked first, and when it
                        // matches, the name keywords are skipped. hasPhone gets a bind-mobile link
                        // whose type matches the feature, and a false result ends the tap.
                        if (!TextUtils.isEmpty(item.jump_page)&&item.jump_page.contains("verifycardname")) {
                            if (!UserSession.getInstance().hasPhone(getHostContext(SettingListViewHolder.this), "in://bindmobile?type=truthname")){
                                return;
                            }
                        }
                        else if (!TextUtils.isEmpty(item.name)) {
                            //相亲大厅
                            if (item.name.contains("相亲")||item.name.contains("月老")||item.name.contains("红娘")){
                                // The first matching keyword group wins.
                                if (!UserSession.getInstance().hasPhone(getHostContext(SettingListViewHolder.this), "in://bindmobile?type=applyhongniang")) {
                                    return;
                                }
                            } else  if (item.name.contains("坐等")){
                                if (!UserSession.getInstance().hasPhone(getHostContext(SettingListViewHolder.this), "in://bindmobile?type=zuodeng")) {
                                    return;
                                }
                            }
                            else if (item.name.contains("直播")||item.name.contains("主播")){
                                if (!UserSession.getInstance().hasPhone(getHostContext(SettingListViewHolder.this), "in://bindmobile?type=applylive")) {
                                    return;
                                }
                            }
                        }
                        // Destinations are tried in order and only the first applies: goto_url,
                        // then the two live pages, then pop_text, then jump_page, then toast.
                        if (!TextUtils.isEmpty(item.goto_url)){
                            // Web pages open with the view's context from getViewContext, not the
                            // injected one.
                            ImageViewerLauncher.openWebUrl("","",item.goto_url,getViewContext(SettingListViewHolder.this),"");
                        }
                        else if (TextUtils.equals("in://live_authed",item.jump_page)){
                            //首先设置value为1
                            item.value = "1";
                            ImageViewerLauncher.openSettingPage(getHostContext(SettingListViewHolder.this), item);
                        }
                        else if (TextUtils.equals("in://liveverifyresult",item.jump_page)){
                            //首先设置value为1
                            item.value = "1";
                            ImageViewerLauncher.openSettingPage(getHostContext(SettingListViewHolder.this), item);
                        }
                        else {
                            // A pop_text dialog takes priority over going straight to jump_page.
                            if (item.pop_text != null) {
                                CommonTwoButtonDialog updateDialog = new CommonTwoButtonDialog(getHostContext(SettingListViewHolder.this));
                                updateDialog.setTitleText("" + item.pop_text.title);
                                updateDialog.setContentText("" + item.pop_text.remark);
                                // With the left button hidden and the right button shown, the
                                // dialog offers a single action.
                                updateDialog.configLeftButton(true, View.GONE);
                                updateDialog.configRightButton(true, View.VISIBLE);
                                final String jumpUrl;
                                if (!TextUtils.isEmpty(item.pop_text.jumpUrl)) {
                                    jumpUrl = item.pop_text.jumpUrl;
                                } else {
                                    jumpUrl = item.jump_page;
                                }
                                // With neither link set, the dialog still shows but no confirm
                                // routing is attached.
                                if (!TextUtils.isEmpty(jumpUrl)) {
                                    updateDialog.setConfirmListener("", new CommonTwoButtonDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            DeepLinkRouter.openUrl(jumpUrl, getHostContext(SettingListViewHolder.this));
                                        }
                                    });
                                }
                                updateDialog.show();
                            } else if (!TextUtils.isEmpty(item.jump_page)) {
                                // Either spelling of the price link is checked with
                                // AppUtils.isFeatureBlocked under the key setprice. A true result
                                // cancels the navigation.
                                if (item.jump_page.contains("in://setprice") || item.jump_page.contains("in://set_price")) {
                                    if (AppUtils.isFeatureBlocked(getHostContext(SettingListViewHolder.this), "setprice")) {
                                        return;
                                    }
                                }
                                DeepLinkRouter.openUrl(item.jump_page, getHostContext(SettingListViewHolder.this));
                            } else {
                                // A row with no destination and no toast text does nothing on tap.
                                if (!TextUtils.isEmpty(item.toast)){
                                    ToastUtils.showToast(item.toast);
                                }
                            }
                        }
                    }
                });
            }
            else {
                tv_right.setVisibility(View.GONE);
                sb_right.setVisibility(View.VISIBLE);
                // Clears any row listener left by an earlier jump bind, so a reused switch row is
                // not tappable as a whole.
                layout_item.setOnClickListener(null);
                // The switch shows on only when value is exactly "1".
                if (TextUtils.equals("1",item.value))
                sb_right.setCheckedImmediatelyNoEvent(true);
                else
                sb_right.setCheckedImmediatelyNoEvent(false);

                // The toggle is driven by a click listener holding this holder and the current
                // item; a fresh one is made each bind.
                sb_right.setOnClickListener(new SettingToggleClickListener(this,item));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static accessors let the separate listener and callback classes read private state. This one
     * returns the context given to the constructor.
     */
    public static Context getHostContext(SettingListViewHolder holder) {
        return holder.context;
    }

    /**
     * Returns the context supplied by the base holder; it is used only for opening web pages.
     */
    public static Context getViewContext(SettingListViewHolder holder) {
        return holder.getContext();
    }

    /**
     * May return null; SettingToggleClickListener checks for that before each call.
     */
    public static ImageLoadCallback getListener(SettingListViewHolder holder) {
        return holder.listener;
    }

}
