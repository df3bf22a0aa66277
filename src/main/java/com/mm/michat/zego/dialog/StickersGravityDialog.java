/*
 * Shows a bottom-anchored, full-width dialog holding a horizontal list of three fixed labels, with
 * one item highlighted as selected. The starting selection comes from the "position" argument read
 * in onCreate. onCreateView styles the window before the base class builds the view, and
 * onViewCreated then fills the list. Tapping a different item moves the highlight and passes the
 * tap to the listener set through setOnItemClickListener. That listener may be set at any time
 * before the tap, since it is read only when the tap happens.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.SelectableStringAdapter;

public class StickersGravityDialog extends BaseDialogFragment {

    @Override
    public int getContentLayOut() {
        return R.layout.live_dialog_stickers_gravity;
    }

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    /**
     * Cleared before refilling so that rebuilding the view does not append the labels a second
     * time.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Index of the item highlighted when the list is first built; it stays 0 when there are no
     * arguments or no "position" key.
     */
    private int position;
    private void initRecycle(){
        mData.clear();
        mData.add("上侧");
        mData.add("左侧");
        mData.add("右侧");

        SelectableStringAdapter adapter = new SelectableStringAdapter(R.layout.item_stickers_gravity,mData);
        adapter.setSelectedPosition(position);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                // The parameter position is the tapped index and shadows the field; tapping the
                // item that is already selected returns early, so the listener hears only real
                // changes.
                int selectPosition = adapter.getSelectedPosition();
                if (selectPosition == position){
                    return;
                }
                // Both the old and the new row are refreshed, so the old one drops its highlight
                // and the new one gains it; a tap moving from 0 to 2 rebinds rows 0 and 2.
                adapter.notifyItemChanged(selectPosition);
                adapter.setSelectedPosition(position);
                adapter.notifyItemChanged(position);
                if (null != listener){
                    listener.onItemClick(clickedAdapter,view,position);
                }
            }
        });

    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
    }


    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Requested here because a window feature must be set before the dialog's content is
        // added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding lets the MATCH_PARENT width reach the screen edges, and the
            // transparent background leaves the layout's own background visible.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on recycler_view being bound and on position having been read in onCreate.
        initRecycle();
    }


    private OnItemClickListener listener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
