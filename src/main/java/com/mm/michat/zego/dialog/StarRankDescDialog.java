/*
 * Bottom dialog at 60 percent of the screen height that shows the rule strings passed under
 * "treasure_chest_mark", one per line, and closes when the back icon is tapped. onCreate reads the
 * list, onCreateView styles the window before BaseDialogFragment inflates the layout, and initView
 * fills tv_desc once the views are bound.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

/**
 * 星光榜规则描述Dialog
 */
public class StarRankDescDialog extends BaseDialogFragment {
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    private StringBuilder stringBuilder;

    /**
     * This stays null when there are no arguments or the key is absent; initView then leaves
     * tv_desc with its layout text.
     */
    private List<String> treasure_chest_mark;

    @Override
    public int getContentLayOut() {
        return R.layout.live_star_rank_desc_dialog;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            treasure_chest_mark = arguments.getStringArrayList("treasure_chest_mark");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: a 2000-pixel-high screen gives a 1200-pixel dialog; the int cast drops any
            // fraction.
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);//设置dialog高度为屏幕的0.6
            lp.gravity = Gravity.BOTTOM;//设置dialog 在界面底部显示
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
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


    private void initView() {
        stringBuilder = new StringBuilder();
        // Each mark is followed by a newline, so ["a", "b"] becomes "a\nb\n".
        if (treasure_chest_mark != null && treasure_chest_mark.size() != 0) {
            for (String mark : treasure_chest_mark) {
                stringBuilder.append(mark).append("\n");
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
}
