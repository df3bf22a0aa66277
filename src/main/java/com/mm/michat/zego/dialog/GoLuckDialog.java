/*
 * Shows a centred dialog whose title reports a count, with a checkbox that, when ticked, turns off
 * a stored "show" flag chosen by type. onCreate reads count and type from the fragment arguments,
 * and onCreateView styles the window before the base class inflates getContentLayOut.
 * onViewCreated then fills the title. Confirming, or an outside click reported with true, writes
 * the flag if the box is ticked. Confirming also dismisses the dialog and calls the optional
 * OnClickListener.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import unnamed.LiveUtils;
import unnamed.PreferenceStore;
import androidx.annotation.NonNull;

public class GoLuckDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.check_box)
    public SmoothHookCheckBox check_box;
    @BindView(R.id.ll_check_box)
    public LinearLayout ll_check_box;



    /**
     * Mirrors the checkbox state as toggled by clicks on ll_check_box. The saved choice itself is
     * read from check_box.isChecked().
     */
    private boolean isCheck = false;

    /**
     * Both come from the arguments and default to "1" when their key is missing. They stay null if
     * no arguments bundle was set.
     */
    private String count;
    private String type;

    /**
     * Optional; when null, confirming only saves the flag and dismisses.
     */
    private OnClickListener listener;


    private void initView() {
        String str = "恭喜你获得" + count + "张幸运券";
        SpannableString spannableString = new SpannableString(str);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        // The red span starts at index 5 because the fixed text before count is five characters
        // long, and it covers exactly count's characters. For count "12" the span runs from 5 to
        // 7. count must be non-null here.
        spannableString.setSpan(foregroundColorSpan, 5, count.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_title.setText(spannableString);

    }

    @Override
    public void isClickOutSide(boolean isTrue) {
        super.isClickOutSide(isTrue);
        LiveUtils.setLiveFlagOff();
        // Nothing is written unless the dialog was left by an outside click and the box is ticked.
        // Type "1" and type "2" each select their own preference key; any other type stores
        // nothing.
        if (isTrue) {
            if (check_box.isChecked()) {
                if ("1".equals(type)) {
                    PreferenceStore preferenceStore = new PreferenceStore("common");
                    preferenceStore.putBoolean("is_show_luck", false);
                } else if ("2".equals(type)) {
                    PreferenceStore preferenceStore = new PreferenceStore("common");
                    preferenceStore.putBoolean("is_show_luck_sign", false);
                }
            }
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            count = bundle.getString("count", "1");
            type = bundle.getString("type", "1");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // getDialog must be non-null here. The window is set to full width, content height and
        // centred, with a scale animation and a transparent background, before super.onCreateView
        // inflates the content layout.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // 获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置窗口宽度为充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 设置窗口高度为包裹内容
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations =  R.style.dialog_scale_anim;
            // 将属性设置给窗体
            window.setAttributes(lp);
            // 设置窗口背景为透明
            window.setBackgroundDrawable(new ColorDrawable());
            // 设置背景色透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_go_luck;
    }


    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public interface OnClickListener {

        void onSure();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.rb_sure, R.id.ll_check_box})
    public void onViewClick(View view) {
        // Runs on every handled click, before the branch on the view id.
        LiveUtils.setLiveFlagOff();
        switch (view.getId()) {
            case R.id.rb_sure:
                if (check_box.isChecked()) {
                    if ("1".equals(type)) {
                        PreferenceStore preferenceStore = new PreferenceStore("common");
                        preferenceStore.putBoolean("is_show_luck", false);
                    } else if ("2".equals(type)) {
                        PreferenceStore preferenceStore = new PreferenceStore("common");
                        preferenceStore.putBoolean("is_show_luck_sign", false);
                    }
                }
                // The preference is written before dismiss, and the listener is called only after
                // dismiss.
                dismiss();
                if (listener != null) {
                    listener.onSure();
                }
                break;
            case R.id.ll_check_box:
                // isCheck flips on each click and is pushed to the checkbox, so the checkbox
                // follows this field rather than toggling on its own.
                isCheck = !isCheck;
                check_box.setChecked(isCheck, true);
                break;
            default:
                break;
        }
    }
}
