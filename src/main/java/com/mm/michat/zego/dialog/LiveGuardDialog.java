/*
 * Shows a bottom sheet listing an anchor's guards in an online row and an offline row, plus a
 * button to open or extend the viewer's own guard. onCreate reads the room, anchor and host
 * arguments. onViewCreated then builds two horizontal adapters, and getData fetches the guard
 * detail to fill each section, its count and the button label. The shared is_empty counter picks
 * between the empty state and the content. The dialog listens on EventBus to close itself and
 * posts a check_other_info event when a guard row is tapped.
 */
package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.GuardPeopleOnLineViewHolder;
import com.mm.michat.liveroom.adapters.GuardPeopleOutLineViewHolder;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.model.LiveGuardDetailEntity;
import com.mm.michat.zego.ui.OpenGuardActivity;
import com.mm.michat.zego.utils.KKTimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewHolder2;
import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiClient;
import unnamed.HttpCallback;
import androidx.annotation.NonNull;
import unnamed.RecyclerAdapter;
import androidx.annotation.RequiresApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * 守护
 */
public class LiveGuardDialog extends BaseDialogFragment {

    private String anchor_head;
    private String anchor_id;
    private String anchor_name;
    private boolean is_host;
    private RecyclerAdapter<LiveGuardDetailEntity.DataBean.OnlineBean> mOnLineAdapter;
    private RecyclerAdapter<LiveGuardDetailEntity.DataBean.OfflineBean> mOutLineAdapter;
    private LayoutInflater mInflater;
    @BindView(R.id.rl_progress)
    public RelativeLayout rl_progress;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.ll_guard)
    public LinearLayout ll_guard;
    @BindView(R.id.ll_online)
    public LinearLayout ll_online;
    @BindView(R.id.ll_outline)
    public LinearLayout ll_outline;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_online_count)
    public TextView tv_online_count;
    @BindView(R.id.tv_outline_count)
    public TextView tv_outline_count;
    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;
    @BindView(R.id.recycler_view_online)
    public EasyRecyclerView recycler_view_online;
    @BindView(R.id.recycler_view_outline)
    public EasyRecyclerView recycler_view_outline;
    /**
     * Counts empty guard lists in a response: each empty online or offline list adds one, and
     * errno -2 sets it straight to 2; only the value 2 selects the empty state.
     */
    private int is_empty = 0;
    private String room_id;
    /**
     * Formats the guard expiry as year/month/day for the button label; built once and reused by
     * initMyDataInfo.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    @Override
    public int getContentLayOut() {
        // This layout must contain every id bound in the binding class, because each lookup there
        // is a required one.
        return R.layout.dialog_live_guard;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and again in onStart, which checks isRegistered first, so the dialog
        // receives events again after an onStop.
        EventBus.getDefault().register(this);
        mInflater = LayoutInflater.from(getActivity());
        // With no arguments every id stays null: getData then queries with null anchor and room
        // ids, and the current user never equals a null anchor_id, so the guard row shows.
        Bundle bundle = getArguments();
        if (bundle != null) {
            is_host = bundle.getBoolean("is_host");
            room_id = bundle.getString("room_id");
            anchor_id = bundle.getString("anchor_id");
            anchor_head = bundle.getString("anchor_head");
            anchor_name = bundle.getString("anchor_name");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Makes the dialog a full-width sheet pinned to the bottom with the slide animation and a
        // transparent window, so only the layout's own background is seen.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            wl.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(wl);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(BusEvent busEvent) {
        if (busEvent == null) {
            return;
        }
        try {
            if ("click_user_dialog_item".equals(busEvent.getTag())) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on every stop, so events posted while the dialog is stopped do not reach it
        // until onStart registers it again.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rb_guard})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_guard:
                // Dismisses before launching OpenGuardActivity, which receives the room id, anchor
                // id and anchor avatar but not the anchor name.
                dismiss();
                Intent intent_guard = new Intent(getContext(), OpenGuardActivity.class);
                intent_guard.putExtra("room_id", room_id);
                intent_guard.putExtra("anchor_id", anchor_id);
                intent_guard.putExtra("anchor_head", anchor_head);
                startActivity(intent_guard);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters must exist before getData runs, because its success callback adds rows to
        // them.
        initRecycle();
        // The open/extend guard row shows only to viewers; when the signed-in user is the anchor
        // it is hidden.
        if (!UserSession.getInstance().getUserid().equals(anchor_id)) {
            ll_guard.setVisibility(View.VISIBLE);
        } else {
            ll_guard.setVisibility(View.GONE);
        }
        getData();
    }

    //查看他人信息
    private void checkOtherInfo(String userId, String userName) {
        // Only the id and nickname are filled in before the entity is broadcast; this dialog does
        // not handle the check_other_info tag itself, it only posts it.
        LiveOnlineMemberEntity entity = new LiveOnlineMemberEntity();
        entity.setUserId(userId);
        entity.setNickName(userName);
        EventBus.getDefault().post(new BusEvent("check_other_info", entity));
    }

    private void initRecycle() {
        if (!TextUtils.isEmpty(anchor_name)) {
            // Titles the sheet as the anchor's guards; an empty name keeps the layout's default
            // title.
            tv_name.setText(anchor_name + "的守护");
        }
        mOnLineAdapter = new RecyclerAdapter<LiveGuardDetailEntity.DataBean.OnlineBean>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GuardPeopleOnLineViewHolder(mInflater.inflate(R.layout.item_live_guard_online, null));
            }
        };

        mOutLineAdapter = new RecyclerAdapter<LiveGuardDetailEntity.DataBean.OfflineBean>(getActivity()) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GuardPeopleOutLineViewHolder(mInflater.inflate(R.layout.item_live_guard_online, null));
            }
        };

        // Both sections scroll horizontally, one row of guards each.
        recycler_view_online.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recycler_view_online.setAdapter(mOnLineAdapter);

        recycler_view_outline.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recycler_view_outline.setAdapter(mOutLineAdapter);

        mOnLineAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mOnLineAdapter != null) {
                    List<LiveGuardDetailEntity.DataBean.OnlineBean> list = mOnLineAdapter.getAllData();
                    // Looks up the tapped row in the adapter's current data and passes its user id
                    // and name to checkOtherInfo; with an empty list it returns without posting.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    LiveGuardDetailEntity.DataBean.OnlineBean onlineBean = list.get(position);
                    checkOtherInfo(onlineBean.getUser_id(),onlineBean.getName());
                }
            }
        });

        mOutLineAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mOutLineAdapter != null) {
                    List<LiveGuardDetailEntity.DataBean.OfflineBean> list = mOutLineAdapter.getAllData();
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    LiveGuardDetailEntity.DataBean.OfflineBean offlineBean = list.get(position);
                    checkOtherInfo(offlineBean.getUser_id(),offlineBean.getName());
                }
            }
        });

    }

    public void getData() {
        // Requests guard details for this anchor and room on behalf of the signed-in user; the
        // callbacks below update the views through the bound fields.
        ApiClient.getInstance().getGuardDetail(anchor_id, room_id, UserSession.getInstance().getUserid(), new HttpCallback<LiveGuardDetailEntity>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                try {
                    // The bound fields become null once the binding is cleared, so a failure that
                    // arrives after that is checked here rather than throwing.
                    if (ll_empty != null) {
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                    if (progress_bar != null) {
                        progress_bar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(LiveGuardDetailEntity liveMemberList) {
                // A null response returns early, so the loading overlay stays as it is.
                if (liveMemberList == null) {
                    return;
                }
                try {
                    LiveGuardDetailEntity.DataBean dataBean = liveMemberList.getData();
                    // errno 0 fills both sections, -2 forces the empty state, and any other code
                    // shows the server's message as a toast; is_empty then stays unchanged, so the
                    // content view still appears.
                    if (liveMemberList.getErrno() == 0) {
                        if (dataBean != null) {
                            List<LiveGuardDetailEntity.DataBean.OnlineBean> onlineBeanList = dataBean.getOnline();
                            List<LiveGuardDetailEntity.DataBean.OfflineBean> offlineBeanList = dataBean.getOffline();
                            initOnLine(onlineBeanList);
                            initOutLine(offlineBeanList);
                        }
                    } else if (liveMemberList.getErrno() == -2) {
                        is_empty = 2;
                    } else {
                        ToastUtils.show(liveMemberList.getContent());
                    }
                    // The button label is set from mydata whenever data is present, even when
                    // errno is not 0.
                    if (dataBean != null) {
                        initMyDataInfo(dataBean.getMydata());
                    }
                    // Example: errno 0 with no online and no offline guards gives is_empty 2 and
                    // the empty state; with only offline guards it is 1, so the content shows with
                    // the online section hidden.
                    if (is_empty == 2) {
                        ll_empty.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        rl_progress.setVisibility(View.GONE);
                        ll_content.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initOnLine(List<LiveGuardDetailEntity.DataBean.OnlineBean> onlineBeanList) {
        // A null or empty list hides the section and adds one to is_empty; otherwise the rows are
        // appended to the adapter and the header shows the count.
        if (onlineBeanList == null || onlineBeanList.size() == 0) {
            is_empty++;
            ll_online.setVisibility(View.GONE);
        } else {
            ll_online.setVisibility(View.VISIBLE);
            mOnLineAdapter.addAll(onlineBeanList);
            int online_member_count = onlineBeanList.size();
            SpannableString stringSpan_more = new SpannableString("在线(" + online_member_count + ")");
            // The label plus the opening bracket is three characters, so the span starts at index
            // 3 and covers just the digits: for 12 guards the text is 在线(12) and indices 3 to 5
            // are colored #FF2C55.
            stringSpan_more.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2C55")), 3, 3 + String.valueOf(online_member_count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_online_count.setText(stringSpan_more);
        }
    }

    private void initOutLine(List<LiveGuardDetailEntity.DataBean.OfflineBean> offlineBeanList) {
        if (offlineBeanList == null || offlineBeanList.size() == 0) {
            is_empty++;
            ll_outline.setVisibility(View.GONE);
        } else {
            ll_outline.setVisibility(View.VISIBLE);
            mOutLineAdapter.addAll(offlineBeanList);
            int outline_member_count = offlineBeanList.size();
            SpannableString stringSpan_more = new SpannableString("离线(" + outline_member_count + ")");
            // Same span scheme as the online header, with the count colored grey (#999999).
            stringSpan_more.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 3, 3 + String.valueOf(outline_member_count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_outline_count.setText(stringSpan_more);
        }
    }

    private void initMyDataInfo(LiveGuardDetailEntity.DataBean.MyDataBean mydata) {
        if (mydata != null) {
            // A myguard value of 0 means the viewer has no guard, so the button offers to open
            // one. Otherwise validity is parsed as seconds and multiplied by 1000 for
            // milliseconds, then formatted before the renewal text. A non-numeric validity throws
            // NumberFormatException, which onSuccess's catch swallows, leaving the loading overlay
            // shown.
            if (mydata.getMyguard() == 0) {
                rb_guard.setText("开通守护");
            } else {
                String time = KKTimeUtils.millis2String(Long.parseLong(mydata.getValidity()) * 1000L, simpleDateFormat);
                rb_guard.setText(time + "到期延续");
            }
        }
        // Shown even when mydata is null, in which case the button keeps the layout's default
        // text.
        rb_guard.setVisibility(View.VISIBLE);
    }

}
