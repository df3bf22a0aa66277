/*
 * A centered dialog that shows the details of one envelope: the current user's avatar, name and
 * amount, plus a list of claim records. onCreate reads room_id and envelopes_id and prepares the
 * two text spans. onViewCreated sets up the list adapter, which starts the request to
 * getEnvelopesDetail with the current user id. The response fills the header through initUserInfo
 * and the list through initOtherRecord. A failure, missing data, a non-zero errno or an empty
 * record list hides the list and shows tv_empty instead. The close icon dismisses the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.EnvelopesDetailViewHolder;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.model.EnvelopesDetailEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import androidx.annotation.NonNull;
import unnamed.RecyclerAdapter;
import unnamed.ToastUtils;

/**
 * 红包领取详情
 */

public class ReceiveEnvelopesDetailDialog extends BaseDialogFragment {

    @BindView(R.id.tv_empty)
    public TextView tv_empty;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.tv_rob_money)
    public TextView tv_rob_money;

    @BindView(R.id.tv_bottom_text)
    public TextView tv_bottom_text;

    @BindView(R.id.cir_head)
    public ImageView cir_head;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;

    private RecyclerAdapter<EnvelopesDetailEntity.DataBean.HongbaolistBean> mAdapter;
    /**
     * Buffer for the latest response's records. It is cleared together with mAdapter on each
     * successful response.
     */
    private List<EnvelopesDetailEntity.DataBean.HongbaolistBean> mData;
    /**
     * Both spans are created once in onCreate and reused by initUserInfo to style the amount.
     */
    private AbsoluteSizeSpan absoluteSizeSpan;
    private ForegroundColorSpan foregroundColorSpan;
    private String room_id;//房间id
    private String envelopes_id;//红包id


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){
            room_id = bundle.getString("room_id");
            envelopes_id = bundle.getString("envelopes_id");
        }
        mData = new ArrayList<>();

        // The true flag makes 26 a dip value rather than pixels.
        absoluteSizeSpan = new AbsoluteSizeSpan(26, true);
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF2A3C"));
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;

            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            dialogWindow
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Back presses and outside touches are set not to close the dialog, and iv_close calls
        // dismiss.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecycle();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRecycle() {

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new RecyclerAdapter<EnvelopesDetailEntity.DataBean.HongbaolistBean>(getActivity()) {

            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new EnvelopesDetailViewHolder(parent);
            }
        };

        // 底部留白
        mAdapter.addFooter(new RecyclerAdapter.HeaderBinder() {
            @Override
            public View onCreateView(ViewGroup parent) {

                View view = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), 76.0F));
                view.setLayoutParams(params);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });

        // Tapping the error view resumes loading.
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerAdapter.ErrorListener() {
            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }

            @Override
            public void onErrorShow() {
            }
        });

        // The adapter is attached before getData, so that showProgress and showContent work on a
        // recycler view that already has it.
        recycler_view.setAdapterWithProgress(mAdapter);

        getData();
    }

    private void getData() {

        // With no bound recycler view, no request is made.
        if (recycler_view == null){
            return;
        }
        recycler_view.showProgress();

        ApiClient.getInstance().getEnvelopesDetail(room_id, UserSession.getInstance().getUserid(), envelopes_id, new HttpCallback<EnvelopesDetailEntity>() {
            @Override
            public void onFail(int code, String msg) {

                // Any exception thrown while switching views is caught and ignored, in this
                // callback and in onSuccess.
                try {
                    recycler_view.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }catch (Exception e){
                }
            }

            @Override
            public void onSuccess(EnvelopesDetailEntity entity) {

                try {
                    if (entity == null || entity.getData() == null ){

                        tv_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        return;
                    }

                    // The list is made visible before errno is checked. The error branch below
                    // hides it again.
                    recycler_view.setVisibility(View.VISIBLE);
                    recycler_view.showContent();

                    // Both are cleared before refilling, so a repeated response replaces the rows
                    // instead of appending to them.
                    mAdapter.clear();
                    mData.clear();

                    if (entity.getErrno() == 0) {

                        EnvelopesDetailEntity.DataBean dataBean = entity.getData();

                        //用户相关信息
                        EnvelopesDetailEntity.DataBean.UserinfoBean userinfoBean = dataBean.getUserinfo();
                        // The header is filled before the records. An empty record list therefore
                        // still leaves the user's information showing above tv_empty.
                        initUserInfo(userinfoBean);

                        initOtherRecord(dataBean.getHongbaolist());

                    } else {

                        // For a non-zero errno, the server's content text is shown as a toast.
                        ToastUtils.show(entity.getContent());

                        tv_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * 领取历史
     */
    private void initOtherRecord(List<EnvelopesDetailEntity.DataBean.HongbaolistBean> hongbaolist) {

        // A null or empty list shows tv_empty and adds no rows.
        if (hongbaolist == null || hongbaolist.size() == 0){

            tv_empty.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            return;
        }

        mData.addAll(hongbaolist);
        // mData was cleared just before, so the adapter receives exactly this response's records.
        mAdapter.addAll(mData);
    }

    private void initUserInfo(EnvelopesDetailEntity.DataBean.UserinfoBean userinfoBean) {

        // A null userinfo leaves every header view as it was.
        if (userinfoBean != null){

            //用户信息
            String head = userinfoBean.getMidleheadpho();
            // The avatar is cached on disk with strategy ALL, and head_default is shown if loading
            // fails.
            Glide.with(getContext()).load(head).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(cir_head);

            String name = userinfoBean.getNickname();
            if (!TextUtils.isEmpty(name)){
                tv_name.setText(name);
            }else {
                // An empty name sets "" explicitly instead of keeping any earlier text.
                tv_name.setText("");
            }

            //领取的金额
            String price = userinfoBean.getPrice();//金额
            if (!TextUtils.isEmpty(price)){
                // Spans cover only the number, e.g. price "88" gives "88 聊币" with characters 0 to
                // 2 enlarged and colored, and the unit left plain.
                SpannableString charSequence = new SpannableString(price + " " + "聊币");
                charSequence.setSpan(absoluteSizeSpan, 0,  price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                charSequence.setSpan(foregroundColorSpan, 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_rob_money.setText(charSequence);
            }else {

                // With no price, a fixed message replaces the amount and the bottom text is
                // cleared.
                tv_rob_money.setText("红包已抢完");
                tv_bottom_text.setText("");
            }
        }
    }

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_receive_envelopes_detail;
    }
}
