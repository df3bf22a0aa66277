/*
 * Pages a list through a ViewPager, with each page's view made and filled by a holder from the
 * creator. When looping, the adapter reports LOOP_FACTOR copies of the list and maps each position
 * back with a modulo. The pager starts at a middle copy so that swiping back works from the start.
 * A main-thread handler reposts mLoopRunnable to move on while mRunning is set. Detaching drops
 * the pending post, and attaching posts it again if the banner was running. Pages appear only
 * after setPages, and each call builds a new adapter.
 */
package com.mm.michat.common.widget.MZbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mm.michat.common.widget.MZbanner.holder.BannerHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pages made by a BannerHolderCreator from a list, swiped sideways. With looping on and
 * more than one page it wraps around endlessly, and after start() it moves to the next page every
 * delayed time. A tap on a page reports the page's index in the list.
 */
public class MZBannerView<T> extends RelativeLayout {
    /** Pages the looping adapter offers for each real page, enough to swipe on for long. */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager mViewPager;
    /**
     * Bound to the main looper so the runnable touches the ViewPager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<T> mDatas = new ArrayList<>();
    private BannerHolderCreator mCreator;
    private BannerPagerAdapter mAdapter;
    private boolean mIsCanLoop = true;
    private int mDelayedTime = 3000;
    /**
     * Kept through detach so that onAttachedToWindow can restart the auto-advance.
     */
    private boolean mRunning;
    private BannerPageClickListener mBannerPageClickListener;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable stops reposting itself once it is paused, has no adapter, or has at
            // most one page, so a single page never advances.
            if (mRunning && mAdapter != null && mAdapter.getCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // Past the last pager position it goes back to 0; when looping the count is size ×
                // 500, so this takes a very long run.
                mViewPager.setCurrentItem(next < mAdapter.getCount() ? next : 0, true);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean looping() {
        // A single page never loops, even with looping on.
        return mIsCanLoop && mDatas.size() > 1;
    }

    private void showFirstPage() {
        int start = 0;
        if (looping()) {
            // With 3 items the count is 1500 and middle is 750; 750 - 750 % 3 = 750, a position
            // that maps to item 0. The subtraction is there so the start always lands on the
            // list's first item.
            int middle = mDatas.size() * LOOP_FACTOR / 2;
            start = middle - middle % mDatas.size();
        }
        mViewPager.setCurrentItem(start, false);
    }

    /**
     * Shows one page per item, each made by a holder from the creator.
     */
    public void setPages(List<T> datas, BannerHolderCreator creator) {
        // A null list becomes empty, which gives the adapter a count of 0 and no pages.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCreator = creator;
        mAdapter = new BannerPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        showFirstPage();
    }

    public void setmIsCanLoop(boolean isCanLoop) {
        if (mIsCanLoop == isCanLoop) {
            return;
        }
        mIsCanLoop = isCanLoop;
        if (mAdapter != null) {
            // The real item index is read before the count changes; with 3 items, page 752 gives
            // 2.
            int real = mDatas.isEmpty() ? 0 : mViewPager.getCurrentItem() % mDatas.size();
            mAdapter.notifyDataSetChanged();
            showFirstPage();
            // Offsets the new first page by the saved index so the same item stays shown. Turning
            // looping on gives 750 + 2 = 752, and turning it off gives 0 + 2 = 2.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + real, false);
        }
    }

    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /**
     * Starts moving to the next page every delayed time.
     */
    public void start() {
        mRunning = true;
        // Removing any pending post first keeps only one in the queue, so repeated start calls do
        // not speed up paging.
        mHandler.removeCallbacks(mLoopRunnable);
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    /**
     * Stops moving on until start is called again.
     */
    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops posting while off screen but keeps mRunning, so reattaching resumes.
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            start();
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener bannerPageClickListener) {
        mBannerPageClickListener = bannerPageClickListener;
    }

    /**
     * Told the list index of the banner page that was tapped.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? mDatas.size() * LOOP_FACTOR : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Maps a pager position to its list item; with an empty list the count is 0, so no
            // page is asked for.
            final int realPosition = position % mDatas.size();
            BannerViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        // Reports the list index, not the pager position.
                        mBannerPageClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which setmIsCanLoop
            // relies on when the count changes.
            return POSITION_NONE;
        }
    }
}
