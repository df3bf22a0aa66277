/*
 * Centred dialog that shows a box's reward items and lets the user claim it. onCreate reads the
 * box id, the seconds left and the item list from the arguments. initView fills a horizontal list
 * and picks either countdown wording or claim wording from the time left. The claim button calls
 * openBox only once box_time is zero or less, and a caller can use clearBoxTime to switch to the
 * claimable state. A successful claim is posted on the EventBus as receive_online_box and closes
 * the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BusEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpCallback;
import androidx.annotation.NonNull;
import unnamed.OnlineBoxAdapter;
import unnamed.ToastUtils;

public class OnLiveBoxDialog extends BaseDialogFragment {

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.tv_receive)
    public TextView tv_receive;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    private OnlineBoxAdapter mAdapter;
    private List<OnlineBoxContentEntity> mData;

    private String chest_id;
    /**
     * Seconds left before the box can be claimed; zero or less means it can be claimed now.
     */
    private int box_time;

    @Override
    public int getContentLayOut() {
        return R.layout.live_online_box_dialog;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            chest_id = bundle.getString("chest_id");
            box_time = bundle.getInt("box_time");
            mData = bundle.getParcelableArrayList("data");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.CENTER;
            wl.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(wl);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        mAdapter = new OnlineBoxAdapter(R.layout.item_online_box, mData);
        // The adapter shows at most three items: five entries give 3, and two entries give 2.
        mAdapter.setMaxShowCount(mData.size() <= 3 ? mData.size() : 3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(mAdapter);

        // A positive box_time shows the formatted wait with "time not up" wording; zero or less
        // shows the same claim wording that clearBoxTime sets.
        if (box_time > 0) {
            String sec_str = formatData(box_time);
            tv_title.setText(sec_str + " 后可获得");
            tv_receive.setText("时间未到");
        } else {
            tv_title.setText("恭喜你获得");
            tv_receive.setText("立即领取");
        }

    }

    /**
     * The null check covers a call made before the views are bound or after they are cleared;
     * box_time is reset either way.
     */
    public void clearBoxTime() {
        box_time = 0;
        if (tv_title != null && tv_receive != null) {
            tv_title.setText("恭喜你获得");
            tv_receive.setText("立即领取");
        }
    }

    /**
     * Splits the seconds into zero-padded hours, minutes and seconds, and drops the hour part when
     * it is zero. For example, 3725 gives "01时02分05秒" and 65 gives "01分05秒".
     */
    public static String formatData(int second) {
        second = second * 1000;
        second = second / 1000;
        String h = "", m = "", s = "";
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int seconds = second % 60;
        h = String.valueOf(hour);
        h = hour < 10 ? "0" + h : h;
        h = hour == 0 ? "" : h + "时";
        m = String.valueOf(minute);
        m = minute < 10 ? "0" + m : m;
        s = String.valueOf(seconds);
        s = seconds < 10 ? "0" + s : s;
        return h + m + "分" + s + "秒";
    }

    @OnClick({R.id.iv_close, R.id.tv_receive})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_receive:
                // While time is left, only a toast is shown and no request is made.
                if (box_time <= 0) {
                    openBox();
                } else {
                    ToastUtils.show("领取时间未到");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the claim for chest_id. When the answer has errno 0 and data, it shows a toast, posts
     * the data and dismisses. Otherwise a non-empty content message is shown and the dialog
     * dismissed, and with no message the dialog stays open. A failed request only shows its
     * message as a toast.
     */
    private void openBox() {
        ApiClient.getInstance().openOnLineBox(chest_id, new HttpCallback<OpenOnLineBoxEntity>() {
            @Override
            public void onFail(int error, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onSuccess(OpenOnLineBoxEntity o) {
                // Returns early without touching the UI when mContext is null or no body came
                // back.
                if (mContext == null || o == null) {
                    return;
                }
                if (o.getErrno() == 0 && o.getData() != null) {
                    ToastUtils.show("领取成功");
                    EventBus.getDefault().post(new BusEvent("receive_online_box", o.getData()));
                    dismiss();
                } else {
                    if (!TextUtils.isEmpty(o.getContent())) {
                        ToastUtils.show(o.getContent());
                        dismiss();
                    }
                }
            }
        });
    }

}
