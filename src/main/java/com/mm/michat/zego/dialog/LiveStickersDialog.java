/*
 * Shows a bottom-anchored sheet holding a two-column grid of stickers. Tapping a cell passes the
 * tap to the listener set through setOnItemClickListener and then closes the sheet. onCreateView
 * styles the dialog window before the base class inflates the layout named by getContentLayOut.
 * onViewCreated then wires the grid, so the bound recycler_view exists by that point. The grid's
 * adapter draws its rows from mData.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveStickersEntity;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.StickersAdapter;

public class LiveStickersDialog extends BaseDialogFragment {

    // 用于数据显示
    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;


    /**
     * Optional; when it is null, a tap only closes the dialog.
     */
    private OnItemClickListener listener;


    /**
     * The same list instance is handed to the adapter in initRecycle.
     */
    private List<LiveStickersEntity> mData = new ArrayList<>();

    /**
     * 初始化RecycleView
     */
    private void initRecycle() {
        BaseQuickAdapter<LiveStickersEntity, BaseViewHolder> adapter = new StickersAdapter(R.layout.item_stickers, mData);
        // Two cells per row, so items 0 and 1 share the first row, 2 and 3 the second, and so on.
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The caller's listener gets the same adapter, view and position; dismiss runs
                // whether or not a listener was set.
                if (listener != null) {
                    listener.onItemClick(adapter, view, position);
                }
                dismiss();
            }
        });
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Has to run before the base class adds content, because a window feature can only be
        // requested before the content view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding plus MATCH_PARENT width lets the sheet span the full screen
            // width, and gravity BOTTOM pins it to the lower edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            // A transparent window background leaves only the layout's own drawing visible around
            // the sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        // The base class inflates the view from getContentLayOut.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecycle();

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getContentLayOut() {
        return R.layout.live_dialog_stickers;
    }
}
