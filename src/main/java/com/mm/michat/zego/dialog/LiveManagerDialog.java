/*
 * Offers a bottom-sheet menu of moderation actions on a live-room member: manager history, forbid,
 * kick, and appointing or revoking an administrator. The constructor stores the member's admin
 * flag and the viewer's host and blind-date flags. onCreate inflates the layout and pins the
 * window to the bottom, then initView adjusts labels and visibility from those flags. Each tap
 * dismisses the dialog and, if a listener is set, calls the matching OnClickItemListener method.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;

public class LiveManagerDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_manager_history, tv_forbidden, tv_kick, tv_operate_admin, tv_cancel;
    /**
     * The string "1" marks the member as an administrator; any other value, including null, counts
     * as not one.
     */
    private String is_housekeeper;

    //是否为房主
    private boolean isHost;

    /**
     * True for a blind-date room, where the kick item is relabeled as removal from that room.
     */
    private boolean isBlind = false;

    /**
     * The theme is passed straight to Dialog; the flags are only read later, when onCreate runs
     * initView.
     */
    public LiveManagerDialog(Context context, int theme, String is_housekeeper, boolean isHost, boolean isBlind) {
        super(context, theme);
        mContext = context;
        this.is_housekeeper = is_housekeeper;
        this.isHost = isHost;
        this.isBlind = isBlind;
    }

    private void initView() {
        tv_manager_history = findViewById(R.id.tv_manager_history);
        tv_forbidden = findViewById(R.id.tv_forbidden);
        tv_kick = findViewById(R.id.tv_kick);
        tv_operate_admin = findViewById(R.id.tv_operate_admin);
        tv_cancel = findViewById(R.id.tv_cancel);

        //是否为管理员
        if ("1".equals(is_housekeeper)) {
            tv_operate_admin.setText("撤销管理员");
        } else {
            tv_operate_admin.setText("任命管理员");
        }

        //相亲房间显示移除文案
        if (isBlind) {
            tv_kick.setText("移除相亲房间");
        }

        //只有房主才可以操作管理员
        if (isHost) {
            // Hidden for non-hosts, so onOperateAdmin can only be reached from a host's menu.
            tv_operate_admin.setVisibility(View.VISIBLE);
        } else {
            tv_operate_admin.setVisibility(View.GONE);
        }


        // All five items share onClick below, which dispatches on the view id.
        tv_manager_history.setOnClickListener(this);
        tv_forbidden.setOnClickListener(this);
        tv_kick.setOnClickListener(this);
        tv_operate_admin.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    /**
     * Callbacks for the five menu items; each runs after the dialog has already been dismissed.
     */
    public interface OnClickItemListener {
        void onManagerHistory();

        void onForbidden();

        void onKick();

        void onOperateAdmin();

        void onCancel();
    }

    private OnClickItemListener listener;

    /**
     * May be set before or after show, since onClick reads it at tap time; with none set, a tap
     * only closes the dialog.
     */
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        // Dismissing first means the menu closes whether or not a listener handles the tap.
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_manager_history:
                listener.onManagerHistory();
                break;
            case R.id.tv_forbidden:
                listener.onForbidden();
                break;
            case R.id.tv_kick:
                listener.onKick();
                break;
            case R.id.tv_operate_admin:
                listener.onOperateAdmin();
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initView, because its findViewById calls only find
        // views once the layout is attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_manager, null);
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(layoutParams);
        }

        // Tapping outside closes the menu without calling onCancel, which fires only from the
        // cancel item.
        setCanceledOnTouchOutside(true);

        initView();

    }
}
