package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import unnamed.DensityUtil;

/**
 * The row of page-set buttons under the emoticon pager. A tap tells the listener which set to
 * show; setToolBtnSelect marks the set that the pager shows.
 */
public class EmoticonsToolBarView extends HorizontalScrollView {

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    protected final LinearLayout toolItems;
    protected OnToolBarItemClickListener onToolBarItemClickListener;

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        toolItems = new LinearLayout(context);
        toolItems.setOrientation(LinearLayout.HORIZONTAL);
        addView(toolItems);
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.onToolBarItemClickListener = listener;
    }

    /** LivePrivateLetterMsgDialog's name for addToolItemView. */
    public void addPageSetEntity(PageSetEntity pageSetEntity) {
        addToolItemView(pageSetEntity);
    }

    /** QqEmoticonsKeyBoard's name for addToolItemView. */
    public void addPageSet(PageSetEntity pageSetEntity) {
        addToolItemView(pageSetEntity);
    }

    /** Adds a button with the set's icon, tagged with its uuid. */
    public void addToolItemView(final PageSetEntity pageSetEntity) {
        ImageView item = new ImageView(getContext());
        int padding = DensityUtil.dip2px(getContext(), 8);
        item.setPadding(padding, padding, padding, padding);
        item.setImageResource(pageSetEntity.getIconRes());
        item.setTag(pageSetEntity.getUuid());
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onToolBarItemClickListener != null) {
                    onToolBarItemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        toolItems.addView(item, new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 56), DensityUtil.dip2px(getContext(), 40)));
    }

    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < toolItems.getChildCount(); i++) {
            View item = toolItems.getChildAt(i);
            boolean selected = uuid != null && uuid.equals(item.getTag());
            item.setSelected(selected);
            onToolItemSelected(item, selected);
            if (selected) {
                smoothScrollTo(item.getLeft(), 0);
            }
        }
    }

    /** How a button shows that its set is the one shown. */
    protected void onToolItemSelected(View item, boolean selected) {
    }
}
