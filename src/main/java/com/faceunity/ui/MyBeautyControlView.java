package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.faceunity.entity.MyBeautyParameterModel;
import com.faceunity.nama.FURenderer;

import java.util.Map;

import unnamed.SettingResultCallback;

/**
 * The app's beauty panel: one seek bar for each beauty parameter, from 0 to 1. A move keeps the
 * value in the current parameters (MyBeautyParameterModel, which the settings screen saves) and
 * reports id 1 with true, "the parameters changed".
 */
public class MyBeautyControlView extends LinearLayout {
    private static final String[] KEYS = {"blur_level", "color_level", "red_level", "eye_enlarging", "cheek_thinning"};
    private static final String[] LABELS = {"磨皮", "美白", "红润", "大眼", "瘦脸"};
    private static final float DEFAULT_LEVEL = 0.5f;

    private FURenderer faceBeautyManager;
    private SettingResultCallback paramCallback;

    public MyBeautyControlView(Context context) {
        this(context, null);
    }

    public MyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        final Map<String, Float> params = MyBeautyParameterModel.getCurrBeautyParameter().params;
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            if (!params.containsKey(key)) {
                params.put(key, DEFAULT_LEVEL);
            }
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setTextColor(0xFF333333);
            row.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            SeekBar seekBar = new SeekBar(context);
            seekBar.setMax(100);
            seekBar.setProgress(Math.round(params.get(key) * 100));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (!fromUser) {
                        return;
                    }
                    params.put(key, progress / 100f);
                    if (paramCallback != null) {
                        paramCallback.onclick(1, true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The renderer that draws the camera picture with these parameters. */
    public void setFaceBeautyManager(FURenderer faceBeautyManager) {
        this.faceBeautyManager = faceBeautyManager;
    }

    public void changedBeautyParamCallBack(SettingResultCallback callback) {
        this.paramCallback = callback;
    }
}
