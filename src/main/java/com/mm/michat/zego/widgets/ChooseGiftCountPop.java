/*
 * Builds a popup over a list of gift counts taken from system parameters and places it above the
 * view it is shown against. The constructor inflates the layout, wires a quick adapter that prints
 * each item's gift_count and forwards taps, and attaches the adapter to a vertical list. The
 * forward reads the listener field at tap time, so setOnPopItemClickListener still takes effect
 * when called after construction. The listener gets the adapter and the position, not the count
 * itself.
 */
package com.mm.michat.zego.widgets;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The gift dialogs' list of counts to send, shown above the count button; a tap on a count tells
 * the dialog's listener, which reads the count from the adapter's data.
 */
public class ChooseGiftCountPop extends BasePopupWindow {

    public interface OnPopItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Null until set. Taps made before then are dropped by the check in the adapter's click
     * handler.
     */
    private OnPopItemClickListener onPopItemClickListener;

    public ChooseGiftCountPop(Fragment fragment, List<SysParamBean.ChooseGiftCountBean> counts) {
        // Uses the fragment's context, which is null while the fragment is not attached, so the
        // popup should only be built from an attached fragment.
        super(fragment.getContext());
        setContentView(R.layout.popup_choose_gift_count);
        // RELATIVE_TO_ANCHOR with TOP places the popup above the anchor view passed when it is
        // shown, rather than at a fixed screen position.
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP);
        // The adapter keeps the counts list it is given, so row i shows counts.get(i) and the
        // position passed on a tap indexes that same list.
        BaseQuickAdapter<SysParamBean.ChooseGiftCountBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<SysParamBean.ChooseGiftCountBean, BaseViewHolder>(R.layout.item_choose_gift_count, counts) {
                    @Override
                    protected void convert(BaseViewHolder holder, SysParamBean.ChooseGiftCountBean item) {
                        holder.setText(R.id.tv_count, item.gift_count);
                    }
                };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (onPopItemClickListener != null) {
                    onPopItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
        // The cast requires rv_gift_count to be a RecyclerView. The lookup searches the content
        // set by setContentView, so that call must come first.
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_gift_count);
        // A plain vertical LinearLayoutManager, one count per row.
        list.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        list.setAdapter(adapter);
    }

    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        this.onPopItemClickListener = listener;
    }
}
