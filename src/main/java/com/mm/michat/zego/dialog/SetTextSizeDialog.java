/*
 * Bottom dialog with a seek bar that edits the anchor text size stored in UserSession.
 * onViewCreated starts the bar at the saved size, and each change writes the left value back to
 * UserSession and passes it to the optional listener set through setOnTextSizeChangeListener. The
 * layout comes from getContentLayOut, which BaseDialogFragment's onCreateView inflates after the
 * window is styled here.
 */
package com.mm.michat.zego.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.jaygoo.widget.RangeSeekBar;
import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;

import unnamed.LiveUtils;
import androidx.annotation.NonNull;
import com.jaygoo.widget.OnRangeChangedListener;

public class SetTextSizeDialog extends BaseDialogFragment {

    @BindView(R.id.sb_text_size)
    public RangeSeekBar sb_text_size;

    private OnTextSizeChangeListener listener;

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_set_text_size;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveUtils.resetCheckTime();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // The window is styled before super.onCreateView inflates the content: full width, wrap
        // height, pinned to the bottom, with a transparent background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);

            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached after setProgress, so it is not yet in place when the stored
        // value is applied.
        sb_text_size.setProgress(UserSession.getInstance().getAnchorTextSize());

        sb_text_size.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The size is saved on every change, including ones not made by the user, before
                // the listener is told.
                UserSession.getInstance().setAnchorTextSize(leftValue);
                if (listener != null) {
                    listener.onSizeChange(leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * May be left unset; then changes only update UserSession.
     */
    public void setOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTextSizeChangeListener {
        void onSizeChange(float size);
    }

}
