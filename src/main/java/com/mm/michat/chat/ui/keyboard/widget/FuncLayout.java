package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardUtil;

/**
 * The panel area under an input bar. It holds one view per key (emoticons, pictures, gifts...)
 * and shows at most one of them, at the soft keyboard's height; DEF_KEY means no panel.
 */
public class FuncLayout extends LinearLayout {
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> keyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener onFuncChangeListener;
    private int currentFuncKey = DEF_KEY;
    private int height;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** A key that has a view keeps it. */
    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    /**
     * A new key closes the soft keyboard and shows its panel. The key already shown switches
     * between its panel and the soft keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (currentFuncKey == key) {
            if (isSoftKeyboardPop) {
                KeyboardUtil.closeSoftKeyboard(editText);
            } else {
                KeyboardUtil.openSoftKeyboard(editText);
            }
        } else {
            if (isSoftKeyboardPop) {
                KeyboardUtil.closeSoftKeyboard(editText);
            }
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(true);
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChange(key);
        }
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    /** True while no panel is chosen, so only the soft keyboard can be up. */
    public boolean isOnlyShowSoftKeyboard() {
        return currentFuncKey == DEF_KEY;
    }

    /** True while a panel is chosen. */
    public boolean isFuncShowing() {
        return currentFuncKey != DEF_KEY;
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    /** The height that the area takes when it shows, the soft keyboard's. */
    public void updateHeight(int height) {
        this.height = height;
    }

    public void setVisibility(boolean visible) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (visible) {
            setVisibility(VISIBLE);
            params.height = height;
            for (OnFuncKeyBoardListener listener : keyBoardListeners) {
                listener.OnFuncPop(height);
            }
        } else {
            setVisibility(GONE);
            params.height = 0;
            for (OnFuncKeyBoardListener listener : keyBoardListeners) {
                listener.OnFuncClose();
            }
        }
        setLayoutParams(params);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.onFuncChangeListener = listener;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        keyBoardListeners.add(listener);
    }

    // QqEmoticonsKeyBoard's names for the calls above.
    public void addFunc(int key, View view) {
        addFuncView(key, view);
    }

    public void toggle(int key, boolean isSoftKeyboardPop, EditText editText) {
        toggleFuncView(key, isSoftKeyboardPop, editText);
    }

    public void hideFunc() {
        hideAllFuncView();
    }

    public void setKeyboardHeight(int height) {
        updateHeight(height);
    }

    public void addListener(OnFuncKeyBoardListener listener) {
        addOnKeyBoardListener(listener);
    }
}
