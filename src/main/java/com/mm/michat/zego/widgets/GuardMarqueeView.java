/*
 * Compound view that shows one guard's avatar over a throne background and, when it holds two or
 * more guards, cycles through them every five seconds. setData and addGuard fill mData; a Timer
 * fires on its own thread and posts message 0 to MyHandler, which advances mCurrentGuard and calls
 * loadData with the counter wrapped by the list size. loadData records mRealPosition, which the
 * click listener reports. stopTimer cancels the cycling and resets the counter, and loadEmptyGuard
 * shows the empty-throne background and clears the data.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.AnchorGuardEntity;
import com.mm.michat.zego.model.GuardMarqueeEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.LiveUtils;

public class GuardMarqueeView extends RelativeLayout {

    private Timer timer;

    private List<GuardMarqueeEntity> mData = new ArrayList<>();
    private int mRealPosition; //真实位置

    /**
     * Starts at -1 so that the first timer tick, which fires at once, increments it to 0 and shows
     * the first guard.
     */
    private int mCurrentGuard = -1; //当前轮播到的哪个守护

    /**
     * Created in a field initializer, so the handler is bound to the looper of the thread that
     * constructs the view; it holds the view only through a weak reference.
     */
    private MyHandler myHandler = new MyHandler(new WeakReference<>(this));

    private CircleImageView cir_head;
    private ImageView iv_guard_bg;

    private String void_throne; //空守护定时显示的背景
    private String king_throne; //有守护时的背景

    private OnClickGuardListener listener;

    public static class MyHandler extends Handler {
        private WeakReference<GuardMarqueeView> mWeakReference;

        private MyHandler(WeakReference<GuardMarqueeView> mWeakReference) {
            this.mWeakReference = mWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        mWeakReference.get().mCurrentGuard++;
                        // With three guards the counter runs 0, 1, 2, 3 and shows positions 0, 1,
                        // 2, 0. An empty list makes the modulo throw, and a collected view makes
                        // get() return null; both end in the catch below.
                        mWeakReference.get().loadData(mWeakReference.get().mCurrentGuard % (mWeakReference.get().mData.size()));
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public interface OnClickGuardListener {
        void onClickGuard(int position);
    }

    public GuardMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_guard_marquee, this);
        cir_head = (CircleImageView) findViewById(R.id.cir_head);
        iv_guard_bg = (ImageView) findViewById(R.id.iv_guard_bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickGuard(mRealPosition);
                }
            }
        });
    }

    /**
     * Falls back to the bundled guard_bg drawable when no king_throne URL has been received.
     */
    private void loadData(int position) {
        mRealPosition = position;
        GuardMarqueeEntity entity = mData.get(position);
        LiveUtils.loadImageWithPlaceholder(entity.getHead_url(),cir_head,entity.getSex());
        if (!TextUtils.isEmpty(king_throne)) {
            LiveUtils.loadCachedOrUrl(king_throne,iv_guard_bg);
        } else {
            iv_guard_bg.setImageResource(R.drawable.guard_bg);
        }
    }

    private void startTimer() {
        stopTimer();
        timer = new Timer();
        // No initial delay and a 5000 ms period; the task only posts to the handler, so loadData
        // runs on the handler's thread rather than on the timer thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(0);
            }
        }, 0, 5000);
    }

    public void addGuard(GuardMarqueeEntity entity) {
        if (null != mData) {
            // Each call resets the counter, so the rotation restarts from the first guard. The
            // first entry is shown directly, the second starts the timer, and later entries rely
            // on a timer that is already running.
            mCurrentGuard = -1;
            if (mData.size() == 0) {
                mData.add(entity);
                loadData(0);
            } else if (mData.size() == 1) {
                mData.add(entity);
                startTimer();
            } else {
                mData.add(entity);
            }
        }
    }

    public void loadEmptyGuard() {
        if (null != iv_guard_bg) {
            if (!TextUtils.isEmpty(void_throne)) {
                LiveUtils.loadCachedOrUrl(void_throne,iv_guard_bg);
            } else {
                iv_guard_bg.setImageResource(R.drawable.guard_bg_none);
            }
        }
        if (null != mData && mData.size() != 0) {
            mData.clear();
        }
    }

    public void setData(AnchorGuardEntity anchorGuardEntity) {
        if (null == anchorGuardEntity || null == iv_guard_bg || null == mData) {
            loadEmptyGuard();
            return;
        }
        // Throne URLs overwrite the stored ones only when non-empty, so an earlier background
        // survives a reply that omits it; the king throne is read from the first list entry.
        String void_throne = anchorGuardEntity.getVoid_throne();
        if (!TextUtils.isEmpty(void_throne)) {
            this.void_throne = void_throne;
        }
        List<GuardMarqueeEntity> list = anchorGuardEntity.getList();
        if (null == list || list.size() == 0) {
            loadEmptyGuard();
            return;
        }
        String king_throne = list.get(0).getKing_throne();
        if (!TextUtils.isEmpty(king_throne)) {
            this.king_throne = king_throne;
        }
        mData.clear();
        mData.addAll(list);
        // A single guard is shown statically; two or more start the timer, whose first tick shows
        // index 0.
        if (list.size() == 1) {
            loadData(0);
        } else {
            startTimer();
        }
    }

    public void setOnClickGuardListener(OnClickGuardListener listener) {
        this.listener = listener;
    }

    public void stopTimer() {
        mCurrentGuard = -1;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

}
