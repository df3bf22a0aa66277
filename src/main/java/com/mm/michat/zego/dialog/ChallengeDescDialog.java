/*
 * Shows a bottom sheet listing the text lines passed in the fragment arguments under
 * "treasure_chest_mark". onCreate reads the list. onCreateView sizes and places the window before
 * the content view is created. onViewCreated fills the description and makes the back icon close
 * the sheet.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;

import java.util.List;

import androidx.annotation.NonNull;

public class ChallengeDescDialog extends BaseDialogFragment {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    private StringBuilder stringBuilder;

    private List<String> treasure_chest_mark;

    private void initView() {
        // A new builder on each call keeps text from an earlier pass out of the result. Each entry
        // gets a trailing newline, so ["a", "b"] shows as "a\nb\n". A null or empty list leaves
        // tv_desc with whatever text the layout gives it.
        stringBuilder = new StringBuilder();
        if (treasure_chest_mark != null && treasure_chest_mark.size() != 0) {
            for (String s : treasure_chest_mark) {
                stringBuilder.append(s).append("\n");
            }
            tv_desc.setText(stringBuilder);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getStringArrayList returns null when the key is absent, and initView then skips the
            // description.
            treasure_chest_mark = bundle.getStringArrayList("treasure_chest_mark");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Height is 60% of the screen height in pixels, truncated, so a 1920-pixel screen
            // gives 1152. Width spans the screen and the gravity pins the window to the bottom
            // edge.
            params.height = (int) (dm.heightPixels * 0.6);
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public int getContentLayOut() {
        // Returns the layout resource used for this sheet's content.
        return R.layout.live_challenge_desc_dialog;
    }
}
