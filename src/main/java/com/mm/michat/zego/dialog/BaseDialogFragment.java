package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. It inflates the layout that getContentLayOut names, binds the
 * subclass's views to it and unbinds them when the view goes, and dims what lies behind by
 * getDimAmount.
 */
public class BaseDialogFragment extends DialogFragment {

    public Context mContext;
    private Unbinder baseUnbinder;
    private double widthRatio;

    /**
     * The dialog's layout; 0 leaves the view to the subclass.
     */
    public int getContentLayOut() {
        return 0;
    }

    /**
     * Called with the view inflated from the dialog's layout.
     */
    public void initView(View view) {
    }

    /**
     * Makes the dialog that fraction of the screen's width.
     */
    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentLayOut() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getContentLayOut(), container, false);
        baseUnbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Whether a tap outside the dialog closes it; false keeps it open.
     */
    public boolean isEasyCancel() {
        return true;
    }

    /**
     * Called when the dialog is cancelled (a tap outside it, or back) with true.
     */
    public void isClickOutSide(boolean isTrue) {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        isClickOutSide(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && !isEasyCancel()) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setDimAmount(getDimAmount());
            if (widthRatio > 0) {
                window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * widthRatio), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }

    /**
     * Keeps the dialog open on back and on taps outside it.
     */
    public void banCancel() {
        setCancelable(false);
    }
}
