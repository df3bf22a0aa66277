/*
 * Lists speed-dating invitation tips in a RecyclerView, each row showing the sender's avatar,
 * nickname, sex and age badge, message and a countdown line. startCountdown must run before any
 * row is created, because holder creation and binding register each MyBaseViewHolder with the
 * shared countdownTimer without a null check. When the timer passes a TimerRunnable.VisibleRange
 * to a holder's update, a holder inside that range rewrites its countdown text from its bean. A
 * bean whose getElapsedRealtime is zero or less clears the text and notifies the TimeoutListener.
 * stopCountdown stops the timer when one exists.
 */
package com.mm.michat.chat.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.chat.bean.SpeedDatingTipBean;
import com.mm.michat.collect.widget.RadarView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.DefaultAvatarProvider;
import unnamed.TextViewHelper;
import unnamed.TimerRunnable;
import unnamed.StringUtils2;
import androidx.annotation.NonNull;

public class SpeedDatingTipsAdapter extends BaseQuickAdapter<SpeedDatingTipBean, SpeedDatingTipsAdapter.MyBaseViewHolder> {

    /**
     * Shared by all holders; it is created only by startCountdown and is null until then.
     */
    private TimerRunnable countdownTimer;
    private TimeoutListener listener;

    /**
     * Registers the close icon for child clicks, so a tap on R.id.iv_close goes to the child click
     * listener set on this adapter.
     */
    public SpeedDatingTipsAdapter(int layoutResId, @NonNull List<SpeedDatingTipBean> data) {
        super(layoutResId,data);
        addChildClickViewIds(R.id.iv_close);
    }

    /**
     * A positive value such as 5 shows "5s后自动拒绝". Zero or less notifies the listener and empties
     * the text, and this repeats on every call while the value stays there. A null bean leaves the
     * view untouched.
     */
    private void setTipText(TextView tipTimeView, SpeedDatingTipBean tipBean) {
        if (tipBean == null) {
            return;
        }

        if (tipBean.getElapsedRealtime() <= 0) {
            if (this.listener != null) {
                this.listener.onTimeout();
            }

            tipTimeView.setText("");
            return;
        }

        tipTimeView.setText(tipBean.getElapsedRealtime() + "s后自动拒绝");
    }

    /**
     * Keeps the bean and adapter position from the latest bind, so timer ticks can redraw only
     * this row's countdown.
     */
    public class MyBaseViewHolder extends BaseViewHolder implements Observer {

        public SpeedDatingTipBean tipBean;
        public int position;
        public TextView tipTimeView;

        public MyBaseViewHolder(View view) {
            super(view);
            this.tipTimeView = view.findViewById(R.id.tv_speed_time);
        }

        @Override
        public void update(Observable o, Object arg) {
            // Both bounds are inclusive: with firstPosition 2 and lastPosition 5, holders at
            // positions 2 to 5 refresh and all others are skipped.
            if (arg instanceof TimerRunnable.VisibleRange) {
                TimerRunnable.VisibleRange info = (TimerRunnable.VisibleRange) arg;
                if (this.position < info.firstPosition) {
                    return;
                }

                if (this.position > info.lastPosition) {
                    return;
                }

                refreshTipText(SpeedDatingTipsAdapter.this, tipTimeView, tipBean);
            }
        }

    }

    /**
     * Static route used by the inner holder to call the private setTipText on a given adapter.
     */
    public static void refreshTipText(SpeedDatingTipsAdapter adapter, TextView tipTimeView, SpeedDatingTipBean tipBean) {
        adapter.setTipText(tipTimeView, tipBean);
    }

    /**
     * Must be called before the RecyclerView asks this adapter for holders, because
     * onCreateDefViewHolder and onBindViewHolder use countdownTimer directly.
     */
    public void startCountdown(RecyclerView recyclerView) {
        this.countdownTimer = new TimerRunnable(1000, false);
        this.countdownTimer.bindRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(MyBaseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
        // Position and bean are refreshed on every bind because recycled holders move between
        // rows. The text is also set at once rather than waiting for the next tick.
        holder.position = position;
        SpeedDatingTipBean tipBean = getData().get(position);
        holder.tipBean = tipBean;
        setTipText(holder.tipTimeView, tipBean);

        // Holders are already registered when they are created, so this check stops a recycled
        // holder from being registered twice.
        if (!countdownTimer.isRegistered(holder)){
            countdownTimer.register(holder);
        }
    }

    @Override
    public MyBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        MyBaseViewHolder baseViewHolder = super.onCreateDefViewHolder(parent, viewType);
        // start is called on every holder creation, not just once.
        countdownTimer.register(baseViewHolder);
        countdownTimer.start();
        return baseViewHolder;
    }

    /**
     * Does nothing when startCountdown has not run.
     */
    public void stopCountdown() {
        if (this.countdownTimer != null) {
            this.countdownTimer.stop();
        }
    }

    public void setTimeoutListener(TimeoutListener listener) {
        this.listener = listener;
    }

    public interface TimeoutListener {
        void onTimeout();
    }

    @Override
    public void convert(final MyBaseViewHolder holder, SpeedDatingTipBean item) {
        final RadarView radar_view = (RadarView) holder.getView(R.id.radar_view);
        radar_view.startScan();
        final ImageView head_icon = (ImageView) holder.getView(R.id.head_icon);
        TextView tv_nickname = (TextView) holder.getView(R.id.tv_nickname);
        LinearLayout ll_age = (LinearLayout) holder.getView(R.id.ll_age);
        ImageView iv_sex = (ImageView) holder.getView(R.id.iv_sex);
        TextView tv_age = (TextView) holder.getView(R.id.tv_age);
        TextView tv_recvmsg = (TextView) holder.getView(R.id.tv_recvmsg);

        tv_nickname.setText(item.getNick_name());
        // Only a sex value of "2" gets the lady badge and woman icon; any other value, including
        // null, gets the man styling.
        if ("2".equals(item.getUser_sex())){//女
            ll_age.setBackgroundResource(R.drawable.bg_searchsex_lady);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        }else{
            ll_age.setBackgroundResource(R.drawable.bg_searchsex_man);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }
        tv_age.setText(TextUtils.isEmpty(item.getAge()) ? "" : item.getAge());
        String msg_content = item.getMsg_content();
        // Messages containing an anchor tag are parsed as HTML so the link renders; all others go
        // through TextViewHelper. getMsg_content must not return null here.
        if(msg_content.contains("<a href=")){
            tv_recvmsg.setText(Html.fromHtml(msg_content));
        }else{
            TextViewHelper.setText(tv_recvmsg, msg_content);
        }
        final String headUrl = item.getHeadUrl();
        if (StringUtils2.isEmpty(headUrl)) {
            head_icon.setImageResource(R.drawable.head_default);
            head_icon.setTag(null);
        }else{
            // The view's tag records whose avatar it holds, so rebinding the same user skips a new
            // Glide load. Clearing the tag on an empty URL makes the next real URL load again.
            // getUser_id must not be null.
            if (!item.getUser_id().equals(head_icon.getTag())) {
                Glide.with(getContext())
                        .load(headUrl)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .placeholder(DefaultAvatarProvider.getInstance().getDefaultAvatar(item.getUser_sex()))//头像占位符
                        .error(DefaultAvatarProvider.getInstance().getDefaultAvatar(item.getUser_sex()))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(head_icon);
                head_icon.setTag(item.getUser_id());
            }
        }
    }


    /**
     * Sums the covered extent of equal-height items whose top offsets are in start, counting
     * overlaps once. An item adds the full height unless the next one starts inside it, in which
     * case it adds only the gap to the next; identical starts add nothing. For start {0, 50, 200}
     * and height 100 the steps add 50, 100 and 100, for a total of 250. An empty array gives 0.
     */
    public int computeScrollOffset(int[] start, int height)
    {
        int current = 0;
        for (int i = 0; i < start.length; i++)
        {
            if (i == start.length - 1 || start[i] + height - 1 < start[i + 1])
            {
                current += height;
            } else
            {
                if (start[i] == start[i + 1])
                {
                    continue;
                }
                current += start[i + 1] - start[i];
            }
        }
        return current;

    }

}
