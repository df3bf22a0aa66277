/*
 * Binds a SettingListBean.SettingMenuBean into a row of item_userprice_list. The hint, divider,
 * image, title and right-side display rules match SettingListViewHolder. Tapping a jump row
 * differs: after the dialog gate it goes straight to a pop_text dialog, a jump_page deep link or a
 * toast, with no phone-binding checks, goto_url or live pages. Switch rows send taps to
 * UserPriceToggleClickListener, which reads the ImageLoadCallback through getListener.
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
import com.mm.michat.personal.model.SettingListBean;

import unnamed.CommonTwoButtonDialog;
import unnamed.DeepLinkRouter;
import unnamed.BitmapLoader;
import unnamed.LiveUtils;
import unnamed.ImageLoadCallback;
import unnamed.BaseViewHolder2;
import unnamed.AppUtils;
import unnamed.ToastUtils;

public class UserPriceItemViewHolder extends BaseViewHolder2<SettingListBean.SettingMenuBean> {

    @BindView(R.id.layout_item)
    public LinearLayout layout_item;
    @BindView(R.id.iv_left)
    public ImageView iv_left;
    @BindView(R.id.tv_left)
    public TextView tv_left;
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
     * Context given by the adapter. Every image load, dialog and deep link in this holder uses it.
     */
    private Context context;
    /**
     * Target of switch taps. When it is null, switch rows do nothing.
     */
    private ImageLoadCallback listener;
    /**
     * tv_right's inflated colors, restored for rows that have no right_color.
     */
    private ColorStateList rightDefaultColors;

    public UserPriceItemViewHolder(ViewGroup parent, Context context, ImageLoadCallback listener) {
        super(parent, R.layout.item_userprice_list);
        layout_item=$(R.id.layout_item);
        iv_left=$(R.id.iv_left);
        tv_left=$(R.id.tv_left);
        tv_right=$(R.id.tv_right);
        // Captured right after tv_right is found and before any bind changes its color.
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
        // A null item returns early and keeps the old content.
        if (item == null)
            return;
        // Exceptions during binding are only printed. Views set before the failure keep their new
        // state.
        try {
            // Example: tophint "A" with an empty hint shows tv_line_top and hides tv_line_down,
            // while an empty tophint with hint "B" hides both lines.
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

            // The http prefix also covers https; any other value hides the image.
            if (!TextUtils.isEmpty(item.img)&&item.img.startsWith("http")){
                BitmapLoader.loadImage(context,item.img, R.drawable.default_img,iv_left);
                iv_left.setVisibility(View.VISIBLE);
            }
            else
                iv_left.setVisibility(View.GONE);

            // A null name becomes the text null.
            tv_left.setText(""+item.name);

            // Only the exact string "1" selects the text-and-tap layout.
            if (TextUtils.equals("1",item.is_jump)){
                sb_right.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                // HTML text bypasses right_color and keeps whatever color the view already had.
                if (!TextUtils.isEmpty(item.rightHtmlText)) {
                    tv_right.setText(Html.fromHtml(item.rightHtmlText));
                } else {
                    if (!TextUtils.isEmpty(item.right_text)) {
                        tv_right.setText(item.right_text);
                    } else {
                        tv_right.setText("");
                    }
                    if (!TextUtils.isEmpty(item.right_color)) {
                        // A color string that cannot be read is printed and ignored.
                        try {
                            tv_right.setTextColor(Color.parseColor(item.right_color));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        tv_right.setTextColor(rightDefaultColors);
                    }
                }
                // Replaces any earlier row listener. The item is read when the row is tapped.
                layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while dialogs are not allowed.
                        if (!LiveUtils.isDialogAllowed()) {
                            return;
                        }
                        // Order is pop_text dialog first, then jump_page, then toast, and only one
                        // runs.
                        if (item.pop_text != null) {
                            CommonTwoButtonDialog updateDialog = new CommonTwoButtonDialog(getHostContext(UserPriceItemViewHolder.this));
                            updateDialog.setTitleText("" + item.pop_text.title);
                            updateDialog.setContentText("" + item.pop_text.remark);
                            // The dialog has one visible button. Confirming opens
                            // pop_text.jumpUrl, or jump_page when jumpUrl is empty.
                            updateDialog.configLeftButton(true, View.GONE);
                            updateDialog.configRightButton(true, View.VISIBLE);
                            final String jumpUrl;
                            if (!TextUtils.isEmpty(item.pop_text.jumpUrl)) {
                                jumpUrl = item.pop_text.jumpUrl;
                            } else {
                                jumpUrl = item.jump_page;
                            }
                            // If both links are empty, the dialog shows with no confirm routing.
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                updateDialog.setConfirmListener("", new CommonTwoButtonDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        DeepLinkRouter.openUrl(jumpUrl, getHostContext(UserPriceItemViewHolder.this));
                                    }
                                });
                            }
                            updateDialog.show();
                        } else if (!TextUtils.isEmpty(item.jump_page)) {
                            // Either price link spelling triggers the AppUtils.isFeatureBlocked
                            // check under the key setprice. A true result stops before routing.
                            if (item.jump_page.contains("in://setprice") || item.jump_page.contains("in://set_price")) {
                                if (AppUtils.isFeatureBlocked(getHostContext(UserPriceItemViewHolder.this), "setprice")) {
                                    return;
                                }
                            }
                            DeepLinkRouter.openUrl(item.jump_page, getHostContext(UserPriceItemViewHolder.this));
                        } else {
                            // With no toast text, the tap does nothing.
                            if (!TextUtils.isEmpty(item.toast)){
                                ToastUtils.showToast(item.toast);
                            }
                        }
                    }
                });
            }
            else {
                tv_right.setVisibility(View.GONE);
                sb_right.setVisibility(View.VISIBLE);
                // Removes a row listener left over from a jump bind when the holder is reused.
                layout_item.setOnClickListener(null);
                // The switch state follows item.value: "1" is on, and anything else, null
                // included, is off.
                if (TextUtils.equals("1",item.value))
                    sb_right.setCheckedImmediatelyNoEvent(true);
                else
                    sb_right.setCheckedImmediatelyNoEvent(false);

                // A new listener is created each bind, tied to this holder and the current item.
                sb_right.setOnClickListener(new UserPriceToggleClickListener(this,item));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static access to the constructor's context for the anonymous listener and the dialog.
     */
    public static Context getHostContext(UserPriceItemViewHolder holder) {
        return holder.context;
    }

    /**
     * Read by UserPriceToggleClickListener before every call; it can be null.
     */
    public static ImageLoadCallback getListener(UserPriceItemViewHolder holder) {
        return holder.listener;
    }

}
