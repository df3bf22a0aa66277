/*
 * Maps the pager's global page index to a page set and an index inside it by walking the adapter's
 * set list and adding up page counts. The last set and in-set position are remembered, so each
 * selection is reported either as a move within that set or as a switch to another. setAdapter
 * clears the remembered set, so the first page shown always counts as a switch. setCurrentPageSet
 * goes the other way, jumping to a set's first global page.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import unnamed.EmoticonsAdapter;

/**
 * Pager of the emoticon pages of all page sets, one after another. Each page change is told to
 * the OnIndicatorListener as a position within its page set: playTo and emoticonSetChanged when
 * the set changes, playBy within one set.
 */
public class EmoticonsFuncView extends ViewPager {

    public interface OnIndicatorListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }

    private EmoticonsAdapter emoticonsAdapter;
    private OnIndicatorListener onIndicatorListener;
    private PageSetEntity currentPageSet;
    private int currentPosition;

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
            }
        });
    }

    public void setOnIndicatorListener(OnIndicatorListener listener) {
        this.onIndicatorListener = listener;
    }

    /** Shows the adapter's first page and tells the listener of it. */
    public void setAdapter(EmoticonsAdapter adapter) {
        super.setAdapter(adapter);
        emoticonsAdapter = adapter;
        currentPageSet = null;
        checkPageChange(getCurrentItem());
    }

    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (emoticonsAdapter != null) {
            setCurrentItem(emoticonsAdapter.getPageSetStartPosition(pageSetEntity));
        }
    }

    private void checkPageChange(int position) {
        // With no adapter or listener, nothing is reported and the remembered set and position
        // stay as they were.
        if (emoticonsAdapter == null || onIndicatorListener == null) {
            return;
        }
        // With sets of 3 and 4 pages, position 5 skips the first set (5 < 3 fails, and start
        // becomes 3) and lands in the second as inSet 2. A position past the last set's end
        // reports nothing.
        int start = 0;
        for (PageSetEntity pageSet : emoticonsAdapter.getPageSetEntityList()) {
            if (position < start + pageSet.getPageCount()) {
                int inSet = position - start;
                // Sets are compared by identity, so a distinct PageSetEntity object always counts
                // as a new set.
                if (pageSet == currentPageSet) {
                    onIndicatorListener.playBy(currentPosition, inSet, pageSet);
                } else {
                    currentPageSet = pageSet;
                    onIndicatorListener.playTo(inSet, pageSet);
                    onIndicatorListener.emoticonSetChanged(pageSet);
                }
                currentPosition = inSet;
                return;
            }
            start += pageSet.getPageCount();
        }
    }
}
