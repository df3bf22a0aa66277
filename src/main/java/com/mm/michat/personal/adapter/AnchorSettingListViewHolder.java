/*
 * Binds one settings-menu row: a left icon and name, optional hint lines above and below, and on
 * the right either a text with a row-wide click action or a switch. setData picks the mode from
 * is_jump and attaches ItemClickListener to the row or SwitchClickListener to the switch. Those
 * listeners reach back into the holder through the static accessors for its context and its
 * ImageLoadCallback. The switch listener hands that callback a SwitchOnCallback or
 * SwitchOffCallback, and these update the item's value and the switch only when they are invoked.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import unnamed.BaseViewHolder2;
import unnamed.BitmapLoader;
import unnamed.ImageLoadCallback;

public class AnchorSettingListViewHolder extends BaseViewHolder2<SettingListBean.SettingMenuBean> {
    private Context context;
    /**
     * Receives the switch requests made by SwitchClickListener; when it is null, switch taps do
     * nothing.
     */
    private ImageLoadCallback clickListener;
    @BindView(R.id.layout_item)
    public LinearLayout layout_item = (LinearLayout) $(R.id.layout_item);

    @BindView(R.id.iv_left)
    public ImageView iv_left = (ImageView) $(R.id.iv_left);
    @BindView(R.id.tv_left)
    public TextView tv_left = (TextView) $(R.id.tv_left);
    @BindView(R.id.tv_right)
    public AlxUrlTextView tv_right = (AlxUrlTextView) $(R.id.tv_right);
    /**
     * Captured once at construction so that a recycled row whose right text was recolored can get
     * the layout's own colors back when right_color is empty.
     */
    private ColorStateList rightDefaultColors = tv_right.getTextColors();
    @BindView(R.id.sb_right)
    public SwitchButton sb_right = (SwitchButton) $(R.id.sb_right);

    /**
     * 上面的分割线
     */
    @BindView(R.id.tv_line_top)
    public TextView tv_line_top = (TextView) $(R.id.tv_line_top);

    /*left - 上面提示文字*/
    @BindView(R.id.tv_uphite)
    public TextView tv_uphite = (TextView) $(R.id.tv_uphite);

    /*left - 下面提示文字*/
    @BindView(R.id.tv_downhite)
    public TextView tv_downhite = (TextView) $(R.id.tv_downhite);

    /**
     * 下面总体部分
     */
    @BindView(R.id.layout_down_total)
    public LinearLayout layout_down_total = (LinearLayout) $(R.id.layout_down_total);

    /**
     * 下面的分割线
     */
    @BindView(R.id.tv_line_down)
    public TextView tv_line_down = (TextView) $(R.id.tv_line_down);

    public AnchorSettingListViewHolder(ViewGroup group, Context context, ImageLoadCallback clickListener) {
        super(group, com.mm.michat.R.layout.item_commonsetting_list);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Static accessors let the listener classes in this package read the holder's private fields;
     * contextOf returns the constructor's context, and baseContext returns whatever getContext
     * gives.
     */
    public static Context contextOf(AnchorSettingListViewHolder holder) {
        return holder.context;
    }

    public static Context baseContext(AnchorSettingListViewHolder holder) {
        return holder.getContext();
    }

    public static ImageLoadCallback clickListenerOf(AnchorSettingListViewHolder holder) {
        return holder.clickListener;
    }

    @Override
    public void setData(final SettingListBean.SettingMenuBean item) {
        if (item == null)
            return;
        // Any exception during binding is printed and the remaining steps of this bind are
        // skipped.
        try {
            // Every branch hides the bottom divider; the top divider is made visible whenever
            // tophint is empty and is not touched here otherwise.
            if (TextUtils.isEmpty(item.tophint) || TextUtils.isEmpty(item.hint)) {
                if (TextUtils.isEmpty(item.tophint) && TextUtils.isEmpty(item.hint)) {
                    tv_line_down.setVisibility(View.GONE);
                    tv_line_top.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(item.tophint)) {
                    tv_line_top.setVisibility(View.VISIBLE);
                    tv_line_down.setVisibility(View.GONE);
                } else {
                    tv_line_down.setVisibility(View.GONE);
                }

            } else {
                tv_line_down.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.tophint)){
                tv_uphite.setText("" + item.tophint);
                tv_uphite.setVisibility(View.VISIBLE);
            } else
                tv_uphite.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(item.hint)){
                tv_downhite.setText(item.hint);
                tv_downhite.setVisibility(View.VISIBLE);
            } else
                tv_downhite.setVisibility(View.GONE);


            // Made visible first because a recycled row may still be INVISIBLE from an earlier
            // item that had no usable image.
            iv_left.setVisibility(View.VISIBLE);
            // img holds either a code or a URL: "1" to "4" select bundled icons, a value starting
            // with "http" is loaded with default_img as the placeholder, and anything else hides
            // the icon with INVISIBLE, which keeps its space so names stay aligned.
            if (TextUtils.equals("1", item.img)) {
                iv_left.setBackgroundResource(R.drawable.anchor_icon_real);
            } else if (TextUtils.equals("2", item.img)) {
                iv_left.setBackgroundResource(R.drawable.anchor_icon_live);
            } else if (TextUtils.equals("3", item.img)) {
                iv_left.setBackgroundResource(R.drawable.anchor_icon_hongniang);
            } else if (TextUtils.equals("4", item.img)) {
                iv_left.setBackgroundResource(R.drawable.anchor_icon_my_renzhen);
            } else {
                if (!TextUtils.isEmpty(item.img) && item.img.startsWith("http")) {
                    BitmapLoader.loadImage(context, item.img, R.drawable.default_img, iv_left);
                    iv_left.setVisibility(View.VISIBLE);
                } else
                    iv_left.setVisibility(View.INVISIBLE);
            }

            tv_left.setText("" + item.name);
            // is_jump "1" selects text mode, where the whole row is clickable; any other value,
            // null included, selects switch mode.
            if (TextUtils.equals("1", item.is_jump)) { //右侧有文字的局
                sb_right.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);

                // An empty right_text clears the text.
                if (!TextUtils.isEmpty(item.right_text)) {
                    tv_right.setText(item.right_text);
                } else {
                    tv_right.setText("");
                }
                //设置文字颜色
                if(!TextUtils.isEmpty(item.right_color)){
                    try {
                        // parseColor takes forms such as "#FF8800" or "#80FF8800"; a malformed
                        // value throws, the exception is printed, and the text keeps the color it
                        // already had.
                        tv_right.setTextColor(Color.parseColor(item.right_color));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    tv_right.setTextColor(rightDefaultColors);
                }

                layout_item.setOnClickListener(new ItemClickListener(this, item));
            } else { //右侧是开关的局
                tv_right.setVisibility(View.GONE);
                sb_right.setVisibility(View.VISIBLE);
                // Cleared so that a row recycled from text mode does not keep the earlier item's
                // click action.
                layout_item.setOnClickListener(null);
                // Only value "1" counts as on, and the switch is set from the data on every bind.
                if (TextUtils.equals("1", item.value)) {
                    sb_right.setCheckedImmediatelyNoEvent(true);
                } else {
                    sb_right.setCheckedImmediatelyNoEvent(false);
                }
                sb_right.setOnClickListener(new SwitchClickListener(this, item));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
