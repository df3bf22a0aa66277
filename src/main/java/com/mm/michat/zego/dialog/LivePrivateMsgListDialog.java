/*
 * Shows the live room's private-message conversation list as a bottom sheet and routes taps on its
 * rows. getInstance hands out one shared dialog. onCreate sizes the window, then initView builds a
 * LiveConversationAdapter, registers it with ConversationManager and wires the list, and initData
 * asks the adapter to load either one anchor's conversations or all of them. The adapter reports
 * back through onLoadingStateChanged and onUnreadNumChange, which drive the refresh spinner, the
 * reset-unread button and an EventBus unread event. onDismiss unregisters the adapter and clears
 * the shared instance, so the next getInstance call builds a fresh dialog.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.new_message_db.ConversionBean;

import java.util.concurrent.Callable;

import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import bolts.Task;
import unnamed.LiveConversationAdapter;
import unnamed.ConversationManager;
import unnamed.PreferenceStore;
import unnamed.ConversationItemAnimator;
import unnamed.OnMessageClickListener;
import unnamed.ChatLauncher;

public class LivePrivateMsgListDialog extends Dialog implements LiveConversationAdapter.OnConversationStateListener, DialogInterface.OnDismissListener {

    private Context mContext;

    /**
     * Shared dialog handed out by getInstance; onDismiss sets it back to null.
     */
    public static LivePrivateMsgListDialog instance;

    public String TAG = getClass().getSimpleName();

    /**
     * When non-null, initData loads only this anchor's conversations and the adapter is built with
     * its anchor id; onDismiss nulls it.
     */
    public LiveListInfo liveListInfo;

    public boolean isHost = false;

    public LiveConversationAdapter liveConversationAdapter;

    public TextView txtResetUnread;             //重置未读标记
    public LivePrivateMsgListDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Double-checked creation of the shared dialog. Once it exists, the context, theme, isHost and
     * liveListInfo arguments are ignored until onDismiss resets instance, so a caller for a
     * different anchor gets the earlier dialog back.
     */
    public static LivePrivateMsgListDialog getInstance(Context context, int theme, boolean isHost, LiveListInfo liveListInfo) {
        if (instance == null){
            synchronized (LivePrivateMsgListDialog.class) {
                if (instance == null) {
                    instance = new LivePrivateMsgListDialog(context, theme, isHost,liveListInfo);
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the two-argument constructor, this one registers the dialog as its own dismiss
     * listener, which is what lets onDismiss release the adapter and the shared instance.
     */
    public LivePrivateMsgListDialog(Context context, int themeResId, boolean isHost, LiveListInfo liveListInfo) {
        super(context, themeResId);
        mContext = context;
        this.isHost = isHost;
        this.liveListInfo = liveListInfo;
        super.setOnDismissListener(this);
    }

    public EasyRecyclerView recyclerView;
    public View emptyView;
    public ImageView ivEmpty;
    public TextView tvEmpty;


    /**
     * Needs initView to have created the adapter first; before that, or after onDismiss has nulled
     * it, the call does nothing. It is also the pull-to-refresh action.
     */
    public void initData() {
        if (liveConversationAdapter!=null){
            if (liveListInfo!=null){
                liveConversationAdapter . loadAnchorConversations(liveListInfo.anchor,liveListInfo.nick_name,liveListInfo.header);
            }else{
                liveConversationAdapter.loadConversations();
            }
        }

    }

    public void initView() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);
        txtResetUnread=(TextView)findViewById(R.id.txt_reset_unread);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        //空数据
        emptyView=recyclerView.getEmptyView();;
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_messageenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("没有人给你发消息哦 ");
        tvEmpty.setGravity(Gravity.CENTER);

        // The bill settings are read once, when the view is built, and captured by the click
        // listener below.
        PreferenceStore preferenceStore = new PreferenceStore("common");
        final String billUrl= preferenceStore.getStringWithDefault("bill_url", "");
        final String billUserid= preferenceStore.getStringWithDefault("bill_userid", "");
        // Without liveListInfo the adapter is given an empty anchor id.
        liveConversationAdapter = new LiveConversationAdapter(getContext(), isHost,liveListInfo!=null ?liveListInfo.anchor : "");
        // Registered so ConversationManager delivers conversation changes to the adapter;
        // onDismiss removes it again.
        ConversationManager.getInstance().addListener(liveConversationAdapter);
        liveConversationAdapter.setOnConversationStateListener(this);
        recyclerView.setAdapter(liveConversationAdapter);
        recyclerView.setItemAnimator(new ConversationItemAnimator());
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        liveConversationAdapter.setOnMessageClickListener(new OnMessageClickListener() {
            @Override
            public void onMessageClick(ConversionBean conversionBean) {
                // Routing order: item type 1 opens the user's private messages; otherwise a
                // non-empty conversation link wins, then a row whose user id matches bill_userid
                // opens bill_url, and every other row opens the send dialog. Any exception while
                // routing is printed and the tap is dropped.
                try {
                    if (conversionBean.getItem_type() == 1) {
                        //跳转我的私信
                        ChatLauncher.openPrivateMessages(getContext());

                    } else {

                        if (!TextUtils.isEmpty(conversionBean.getConversationLink())) {
                            DeepLinkRouter.openUrl(conversionBean.getConversationLink(), getContext());

                        } else if(billUserid.equals(conversionBean.getUser_id())){
                            DeepLinkRouter.openUrl(billUrl, getContext());
                        }else{
                            sendPrivateMsgDialog(conversionBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //重置未读
        txtResetUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's visibility is not changed here; it is only set in
                // onUnreadNumChange.
                ConversationManager.getInstance().clearUnread();
            }
        });


    }

    /**
     * Sizes the sheet to full width and a share of screen height: 65% below 2000 px, else 55%,
     * e.g. 1920 px gives 1248 px and 2400 px gives 1320 px. initView must run before initData,
     * because initData uses the adapter that initView creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_private_msg_list, null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        if (mContext.getResources().getDisplayMetrics().heightPixels<2000){
            layoutParams.height = (int)(mContext.getResources().getDisplayMetrics().heightPixels * 0.65);
        }else{
            layoutParams.height = (int)(mContext.getResources().getDisplayMetrics().heightPixels * 0.55);
        }

        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        getWindow().setDimAmount(0.2f);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
    }

    /**
     * ConversationManager is a shared singleton, so without removeListener it would keep calling
     * this adapter after the dialog closes; nulling instance makes the next getInstance build a
     * new dialog with the new arguments.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (liveConversationAdapter!=null){
            ConversationManager.getInstance().removeListener(liveConversationAdapter);
            liveConversationAdapter=null;
        }

        if (instance != null) {
            instance = null;
        }
        if (liveListInfo != null) {
            liveListInfo = null;
        }
        isHost = false;
    }

    @Override
    public void onLoadingStateChanged(boolean loadingState) {
        // Guarded because recyclerView is only assigned in initView.
        if(recyclerView != null){
            recyclerView.setRefreshing(loadingState);
            recyclerView.refreshStateView();
        }
    }

    /**
     * 监听未读消息变化，更新重置未读按钮并通知未读数
     */
    @Override
    public void onUnreadNumChange(final long totalUnreadCount) {
        // The visibility change is posted to the UI thread executor so it runs on the main thread
        // whichever thread reports the count; the static field and event below are set on the
        // caller's thread without waiting for it.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (totalUnreadCount >0) {
                    txtResetUnread.setVisibility(View.VISIBLE);
                }else{
                    txtResetUnread.setVisibility(View.GONE);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

        //通知更新聊天未读数
        int chatUnReadNum = (int)totalUnreadCount;
        // The long total is narrowed to int, so a count above Integer.MAX_VALUE would wrap. The
        // value is stored in LiveConstants and posted to EventBus subscribers as a CHAT_MSG event.
        LiveConstants.privateMsgUnreadNum = chatUnReadNum;
        EventBus.getDefault().post(new RefreshUnReadLivePrivateMsgEvent(chatUnReadNum,RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG));
    }

    /**
     * The send dialog is a shared instance too. If one already exists for this context, it is
     * shown with the conversation it was first created for.
     */
    public void sendPrivateMsgDialog(ConversionBean nomalConversation) {
        // A null conversation opens nothing; failures while creating or showing the send dialog
        // are printed and swallowed.
        if(nomalConversation==null){
            return;
        }

        try {
            LiveSendPrivateMsgDialog.getInstance(mContext,R.style.BottomDialogEx,nomalConversation).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
